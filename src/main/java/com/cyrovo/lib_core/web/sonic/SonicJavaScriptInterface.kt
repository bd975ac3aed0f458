/*
 * Gives page script getDiffData: the session's diff data is passed back, as a quoted JS string, to
 * the function the page named.
 */
package com.cyrovo.lib_core.web.sonic

import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * 页面 JS 通过 "sonic" 调用: getDiffData 取会话的增量数据, 结果回传给页面指定的 JS 函数.
 */
class SonicJavaScriptInterface(private val sessionClient: SonicSessionClientImpl?) {

    @JavascriptInterface
    fun getDiffData(jsCallbackFunc: String) {
        val client = sessionClient ?: return
        client.getDiffData { resultData ->
            val webView = client.webView ?: return@getDiffData
            val script = "$jsCallbackFunc(${JSONObject.quote(resultData)})"
            // Posted so evaluateJavascript runs on the WebView's thread.
            webView.post { webView.evaluateJavascript(script, null) }
        }
    }
}
