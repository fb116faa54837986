/*
 * WebView that configures itself when constructed: no overscroll effect; JavaScript, file access,
 * DOM and database storage on; the app's chrome and view clients set; and a bridge object that
 * page scripts reach as the global JR_Android.
 */
package com.misalix.joyroomaudio.app.ui.activitys.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import jsbridge.JRJavascriptInterface
import webview.JRWebChromeClient
import webview.JRWebViewClient

@SuppressLint("SetJavaScriptEnabled")
class JRWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
        settings.apply {
            javaScriptEnabled = true // 设置支持js
            allowFileAccess = true // 设置允许访问文件数据
            domStorageEnabled = true // 开启 DOM storage API 功能
            databaseEnabled = true // 开启 database storage API 功能
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        webChromeClient = JRWebChromeClient()
        webViewClient = JRWebViewClient()

        // 注册与 H5 通信的接口
        addJavascriptInterface(JRJavascriptInterface(), "JR_Android")
    }
}
