package webview

import android.webkit.WebViewClient

/** Keeps the pages' own links inside the web view. */
class JRWebViewClient : WebViewClient()
