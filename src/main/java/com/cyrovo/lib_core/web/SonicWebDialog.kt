/*
 * Wraps the base web dialog with a Sonic session: initConfig creates and starts the session, runs
 * the base setup, exposes the session client to page scripts as "sonic" and binds the WebView;
 * dismissing the dialog destroys the session.
 */
package com.cyrovo.lib_core.web

import android.content.Context

import com.cyrovo.lib_core.web.sonic.SonicImpl
import com.cyrovo.lib_core.web.sonic.SonicJavaScriptInterface
import com.just.agentweb.MiddlewareWebClientBase

abstract class SonicWebDialog(context: Context) : BaseWebDialog(context){
    private var sonicImpl: SonicImpl? = null

    override fun initConfig(url: String) {
        //创建Sonic会话
        sonicImpl = SonicImpl(url)
        sonicImpl!!.onCreateSession()
        super.initConfig(url)

        //在JsBridge中注册js调用java接口
        agentWeb!!.jsInterfaceHolder?.addJavaObject("sonic", SonicJavaScriptInterface(sonicImpl!!.sonicSessionClient))

        //绑定WebView
        sonicImpl!!.bindAgentWeb(agentWeb)
    }

    override fun getMiddlewareWebClient(): MiddlewareWebClientBase {
        // Throws if called before initConfig has assigned sonicImpl, since the field is
        // dereferenced with !!.
        return sonicImpl!!.createSonicClientMiddleWare()
    }

    override fun onDismissListener() {
        sonicImpl?.destrory()
    }
}
