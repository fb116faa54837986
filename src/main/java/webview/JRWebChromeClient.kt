/*
 * A WebChromeClient with no overrides, so every callback keeps the platform's default behaviour.
 */
package webview

import android.webkit.WebChromeClient

class JRWebChromeClient : WebChromeClient()
