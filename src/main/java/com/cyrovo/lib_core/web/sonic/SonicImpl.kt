package com.cyrovo.lib_core.web.sonic

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.just.agentweb.AgentWeb
import com.just.agentweb.MiddlewareWebClientBase
import com.tencent.sonic.sdk.SonicEngine
import com.tencent.sonic.sdk.SonicSession

/**
 * 一个页面的 Sonic 会话: onCreateSession 建会话, bindAgentWeb 绑定 WebView,
 * createSonicClientMiddleWare 把页面加载交给会话, destrory 结束会话.
 */
class SonicImpl(private val url: String) {

    private var sonicSession: SonicSession? = null

    var sonicSessionClient: SonicSessionClientImpl? = null
        private set

    fun onCreateSession() {
        sonicSession = SonicEngine.getInstance().createSession(url)
        sonicSession?.let { session ->
            val client = SonicSessionClientImpl()
            if (session.bindClient(client)) {
                sonicSessionClient = client
            }
        }
    }

    /**
     * Page-finished events go to the session, and each resource request asks it first; a null
     * answer lets the WebView load from the network.
     */
    fun createSonicClientMiddleWare(): MiddlewareWebClientBase {
        return object : MiddlewareWebClientBase() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                sonicSession?.sessionClient?.pageFinish(url)
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val response = request?.let { sonicSession?.sessionClient?.requestResource(it.url.toString()) }
                return response as? WebResourceResponse ?: super.shouldInterceptRequest(view, request)
            }
        }
    }

    /**
     * Without a session (none was created) AgentWeb simply loads the page itself.
     */
    fun bindAgentWeb(agentWeb: AgentWeb?) {
        val client = sonicSessionClient ?: return
        client.bindWebView(agentWeb?.webCreator?.webView)
        client.clientReady()
    }

    fun destrory() {
        sonicSession?.destroy()
        sonicSession = null
        sonicSessionClient = null
    }
}
