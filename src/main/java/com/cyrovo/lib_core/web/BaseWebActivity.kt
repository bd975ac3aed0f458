/*
 * Base for activities that host an AgentWeb page inside a container the subclass supplies, below
 * the toolbar. initView reads the toolbar style and a fixed title from the launching intent. It
 * then builds AgentWeb with the subclass's parent view, its indicator color and the overridable
 * chrome and web middleware clients. The chrome client's title callback reads webTitle, so a title
 * passed in the intent wins over each page's own title. Key events and the pause, resume and
 * destroy callbacks go to AgentWeb once it exists; addJavaObject and addJavaObjects need initView
 * to have run first.
 */
package com.cyrovo.lib_core.web

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.viewbinding.ViewBinding
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.log.CyroVoLogger
import com.cyrovo.lib_core.viewmodel.BaseViewModel
import com.cyrovo.lib_core.web.client.MiddlewareChromeClient
import com.cyrovo.lib_core.web.client.MiddlewareWebViewClient
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.MiddlewareWebChromeBase
import com.just.agentweb.MiddlewareWebClientBase

/**
 * 加载Web Activity
 */
abstract class BaseWebActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB, VM>() {
    /**
     * Uses the runtime class name, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    val TAG: String = javaClass.simpleName
    /**
     * Null until initView builds it; the lifecycle callbacks tolerate null, but addJavaObject,
     * addJavaObjects and the over-scroll line use !!.
     */
    var agentWeb: AgentWeb? = null
    var webTitle: String = ""

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val toolBarBg: CyroVoToolBarView.ToolBarBg = try {
            // A missing "color" extra makes this cast throw and the catch falls back to WHITE.
            // Because the cast comes first, the "title" extra is then never read, so webTitle
            // stays empty and page titles are shown.
            val bg = intent.getSerializableExtra("color") as CyroVoToolBarView.ToolBarBg
            webTitle = intent.getStringExtra("title") ?: ""
            bg
        } catch (e: Exception) {
            e.printStackTrace()
            CyroVoToolBarView.ToolBarBg.WHITE
        }
        // Only the WHITE style shows the toolbar's bottom divider line.
        if (toolBarBg == CyroVoToolBarView.ToolBarBg.WHITE) {
            setToolBarBottomLineVisible(true)
        }

        //初始化AgentWeb
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(bindingParentView(), LinearLayout.LayoutParams(-1, -1))// 传入AgentWeb的父控件
            // 使用默认进度条
            .useDefaultIndicator(indicatorColor(), 3)
            .useMiddlewareWebChrome(getMiddlewareWebChrome())// 设置WebChromeClient
            .useMiddlewareWebClient(getMiddlewareWebClient())// 设置WebViewClient
            .createAgentWeb()// 创建AgentWeb
            .ready()// 设置 WebSettings
            .go(null)// WebView载入该url地址的页面

        // 禁止拉伸滑动
        agentWeb!!.webCreator.webView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * JS和native交互
     */
    fun addJavaObject(key: String, androidInterface: Any) {
        // Exposes androidInterface to page scripts under the name key; throws if called before
        // initView.
        agentWeb!!.jsInterfaceHolder.addJavaObject(key, androidInterface)
    }

    /**
     * JS和native交互
     */
    fun addJavaObjects(maps: Map<String, Any>) {
        agentWeb!!.jsInterfaceHolder.addJavaObjects(maps)
    }

    /**
     * 绑定web的父容器,自定义自己的样式
     */
    abstract fun bindingParentView(): ViewGroup

    /**
     * 进度条的颜色.
     */
    @ColorInt
    abstract fun indicatorColor(): Int

    open fun getMiddlewareWebClient(): MiddlewareWebClientBase {
        return object : MiddlewareWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                CyroVoLogger.e(TAG, "MiddlewareWebClientBase#shouldOverrideUrlLoading url:$url")
                // Logs the URL, then returns the base middleware client's decision unchanged.
                return if (super.shouldOverrideUrlLoading(view, url)) {
                    true
                } else {
                    false
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // WebResourceRequest.getUrl is only available from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CyroVoLogger.e(TAG, "MiddlewareWebClientBase#shouldOverrideUrlLoading request url:${request.getUrl()}")
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    //Web标题以上一个标题为准
    open fun getMiddlewareWebChrome(): MiddlewareWebChromeBase {
        return object : MiddlewareChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Example: launched with title "Help", every page load shows "Help"; launched
                // without one, a page titled "Docs" shows "Docs".
                if (TextUtils.isEmpty(webTitle)) {
                    setToolBarTitle(title.orEmpty())
                }else{
                    setToolBarTitle(webTitle)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (agentWeb != null) {
            // AgentWeb sees the key first; the activity's default handling runs only when AgentWeb
            // does not consume it.
            if (agentWeb!!.handleKeyEvent(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        agentWeb?.webLifeCycle?.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb?.webLifeCycle?.onResume()
    }

    override fun onDestroy() {
        // Web cleanup runs before super.onDestroy, and the AgentWeb disk cache is cleared each
        // time this screen is destroyed.
        agentWeb?.webLifeCycle?.onDestroy()
        AgentWebConfig.clearDiskCache(this)
        super.onDestroy()
    }
}
