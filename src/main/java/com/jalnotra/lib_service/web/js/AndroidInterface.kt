/*
 * Exposes methods that page script can call on the native side. Each annotated method posts work
 * to the web view's queue, which then calls the registered JSBridgeLifeCycleListener with null
 * strings replaced by empty ones. The listener is read when the posted block runs, so a call whose
 * block runs while no listener is set is dropped silently.
 */
package com.jalnotra.lib_service.web.js

import android.content.Context
import android.webkit.JavascriptInterface
import com.just.agentweb.AgentWeb

/**
 * 网页调用原生方法的桥（网页中以 appMethod 访问），各方法转给 JSBridgeLifeCycleListener
 */
class AndroidInterface(context: Context, private val agentWeb: AgentWeb) {

    private var listener: JSBridgeLifeCycleListener? = null

    fun setJSBridgeLifeCycleListener(listener: JSBridgeLifeCycleListener) {
        this.listener = listener
    }

    /**
     * Pages call the bridge on the WebView's JavaBridge thread; the listener changes views, so it
     * runs on the main thread through the web view's queue.
     */
    private fun runOnWebView(block: (JSBridgeLifeCycleListener) -> Unit) {
        agentWeb.webCreator.webView.post {
            listener?.let(block)
        }
    }

    @JavascriptInterface
    fun setTitle(title: String?) {
        runOnWebView { it.setTitle(title.orEmpty()) }
    }

    @JavascriptInterface
    fun setBarRightText(text: String?) {
        runOnWebView { it.setBarRightText(text.orEmpty()) }
    }

    @JavascriptInterface
    fun setBarRightIcon(icon: String?) {
        runOnWebView { it.setBarRightIcon(icon.orEmpty()) }
    }

    @JavascriptInterface
    fun showLoadingDialog() {
        runOnWebView { it.showLoadingDialog() }
    }

    @JavascriptInterface
    fun hideLoadingDialog() {
        runOnWebView { it.hideLoadingDialog() }
    }

    @JavascriptInterface
    fun showToast(msg: String?) {
        runOnWebView { it.showToast(msg.orEmpty()) }
    }

    @JavascriptInterface
    fun finish() {
        runOnWebView { it.finish() }
    }
}
