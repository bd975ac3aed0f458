/*
 * Sonic session client that holds the WebView it serves; bindWebView sets it and
 * SonicJavaScriptInterface reads it.
 */
package com.cyrovo.lib_core.web.sonic

import android.webkit.WebView
import com.tencent.sonic.sdk.SonicSessionClient

/**
 * Sonic 会话与 WebView 的连接
 */
class SonicSessionClientImpl : SonicSessionClient() {

    var webView: WebView? = null
        private set

    fun bindWebView(webView: WebView?) {
        this.webView = webView
    }
}
