/*
 * Bottom-sheet dialog that shows a web page under a small custom toolbar made of a left image, a
 * centre title, a right text and a right image. Nothing is built in the constructor. initConfig
 * must run first to inflate the layout, find the toolbar views, create AgentWeb with the given URL
 * and route toolbar clicks to this dialog. The setters and visibility helpers then change those
 * views, and onClick forwards each tap with its ViewType to toolbarClickListener. Dismissing tears
 * down AgentWeb, clears its disk cache and then calls the onDismissListener hook.
 */
package com.cyrovo.lib_core.web

import android.content.Context
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.log.CyroVoLogger
import com.cyrovo.lib_core.web.client.MiddlewareChromeClient
import com.cyrovo.lib_core.web.client.MiddlewareWebViewClient
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.MiddlewareWebChromeBase
import com.just.agentweb.MiddlewareWebClientBase

/**
 * 加载Web dialog
 */
abstract class BaseWebDialog(context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialog), View.OnClickListener {
    /**
     * Uses the runtime class name, so log lines carry the concrete subclass name.
     */
    val TAG: String = javaClass.simpleName
    var agentWeb: AgentWeb? = null

    /**
     * These toolbar views stay null until initConfig finds them, so every setter below does
     * nothing when called earlier.
     */
    private var imgLeft: AppCompatImageView? = null
    private var rlContent: CyroVoRoundLinearLayout? = null
    private var tvTitle: AppCompatTextView? = null
    private var tvRight: AppCompatTextView? = null
    private var imgRight: AppCompatImageView? = null
    /**
     * Receives toolbar taps from onClick; while it is null, taps are ignored.
     */
    var toolbarClickListener: OnToolBarClickListener? = null
    /**
     * Shared by setDialogTitle and the chrome client; a non-empty value pins the title shown in
     * tvTitle over titles reported by loaded pages.
     */
    private var webTitle: String = ""
    /**
     * Kept for initConfig, which casts it to Activity, so the dialog must be created with an
     * Activity context.
     */
    var ctx: Context? = context

    init {
        // A Dialog keeps only one dismiss listener, so calling setOnDismissListener elsewhere
        // replaces this cleanup. Subclasses hook in through onDismissListener, which runs after
        // the web view is destroyed and the cache is cleared.
        setOnDismissListener {
            agentWeb?.webLifeCycle?.onDestroy()
            AgentWebConfig.clearDiskCache(context)
            onDismissListener()
        }
    }

    /**
     * Empty hook called at the end of dismissal.
     */
    open fun onDismissListener() {}

    open fun initConfig(url: String) {
        // Inflates the layout that the lookups below search in.
        setContentView(R.layout.dialog_common_web)
        imgLeft = findViewById(R.id.img_left)
        rlContent = findViewById(R.id.rl_content)
        tvTitle = findViewById(R.id.tv_title)
        tvRight = findViewById(R.id.tv_right)
        imgRight = findViewById(R.id.img_right)
        // AgentWeb is placed inside this container at full width and height (-1 is MATCH_PARENT).
        val linearDialogWeb = findViewById<LinearLayout>(R.id.linear_dialog_web)
        //初始化AgentWeb
        agentWeb = AgentWeb.with(ctx as Activity)
            .setAgentWebParent(linearDialogWeb as ViewGroup, LinearLayout.LayoutParams(-1, -1))// 传入AgentWeb的父控件
            // 使用默认进度条
            .useDefaultIndicator(indicatorColor(), 3)
            .useMiddlewareWebChrome(getMiddlewareWebChrome())// 设置WebChromeClient
            .useMiddlewareWebClient(getMiddlewareWebClient())// 设置WebViewClient
            .createAgentWeb()// 创建AgentWeb
            .ready()// 设置 WebSettings
            .go(url)// WebView载入该url地址的页面

        // 禁止拉伸滑动
        agentWeb!!.webCreator.webView.overScrollMode = View.OVER_SCROLL_NEVER

        // Click listeners are attached after AgentWeb is built, and any view missing from the
        // layout is skipped by the safe calls.
        imgLeft?.setOnClickListener(this)
        tvTitle?.setOnClickListener(this)
        tvRight?.setOnClickListener(this)
        imgRight?.setOnClickListener(this)
    }

    /**
     * 进度条的颜色.
     */
    @ColorInt
    abstract fun indicatorColor(): Int

    /**
     * 设置弹窗的高度（像素计）
     */
    open fun setDialogHeight(height: Int) {
        // Does nothing when the dialog has no window.
        val dialogWindow = getWindow()
        if (null != dialogWindow) {
            // Resizes the content container; this step is skipped if initConfig has not run.
            val linearParams: ViewGroup.LayoutParams? = rlContent?.layoutParams
            if (null != linearParams) {
                linearParams.height = height
            }
            rlContent?.setLayoutParams(linearParams)

            // design_bottom_sheet is the container that BottomSheetDialog wraps its content in.
            // Its behavior gets the same height as peek height and is set to expanded. Example:
            // height 1200 gives a 1200-pixel content area that opens fully instead of peeking at
            // the default height.
            val bottomSheet: View =
                dialogWindow.decorView.findViewById(R.id.design_bottom_sheet) as View
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = height
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Web标题以上一个标题为准
     */
    open fun setDialogTitle(title: String?) {
        // Stored even when tvTitle is null, so the chrome client still uses it; null stores an
        // empty string, which lets page titles show again.
        webTitle = title.orEmpty()
        tvTitle?.let {
            it.text = title.orEmpty()
            it.visibility = View.VISIBLE
        }
    }

    fun setDialogRightText(text: String?) {
        tvRight?.let {
            it.text = text.orEmpty()
            it.visibility = View.VISIBLE
        }
    }

    fun setDialogRightImage(@DrawableRes drawable: Int) {
        imgRight?.let {
            it.setImageResource(drawable)
            it.visibility = View.VISIBLE
        }
    }

    fun setDialogRightImageScaleType(scaleType: ImageView.ScaleType) {
        imgRight?.let {
            it.scaleType = scaleType
        }
    }

    fun setDialogRightImage(bm: Bitmap) {
        imgRight?.let {
            it.setImageBitmap(bm)
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the same visibility to each listed view; hidden views become GONE, so they take no
     * space. Example: (false, LEFT_IMAGE, RIGHT_TEXT) removes the left image and the right text
     * and leaves the title and right image unchanged.
     */
    fun setDialogViewVisible(isVisible: Boolean, vararg events: CyroVoToolBarView.ViewType) {
        events.forEach {
            when (it) {
                CyroVoToolBarView.ViewType.LEFT_IMAGE -> {
                    setLeftImageVisible(isVisible)
                }
                CyroVoToolBarView.ViewType.CENTER_TEXT -> {
                    setCenterTextVisible(isVisible)
                }
                CyroVoToolBarView.ViewType.RIGHT_TEXT -> {
                    setRightTextVisible(isVisible)
                }
                CyroVoToolBarView.ViewType.RIGHT_IMAGE -> {
                    setRightImageVisible(isVisible)
                }
                else -> {
                }
            }
        }
    }

    private fun setLeftImageVisible(isVisible: Boolean) {
        setVisible(CyroVoToolBarView.ViewType.LEFT_IMAGE, isVisible)
    }

    private fun setCenterTextVisible(isVisible: Boolean) {
        setVisible(CyroVoToolBarView.ViewType.CENTER_TEXT, isVisible)
    }

    private fun setRightTextVisible(isVisible: Boolean) {
        setVisible(CyroVoToolBarView.ViewType.RIGHT_TEXT, isVisible)
    }

    private fun setRightImageVisible(isVisible: Boolean) {
        setVisible(CyroVoToolBarView.ViewType.RIGHT_IMAGE, isVisible)
    }

    private fun setVisible(type: CyroVoToolBarView.ViewType, isVisible: Boolean) {
        val view = getView(type)
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Maps a ViewType to its toolbar view; the result is null before initConfig has run.
     */
    private fun getView(viewType: CyroVoToolBarView.ViewType): View? {
        return when (viewType) {
            CyroVoToolBarView.ViewType.LEFT_IMAGE -> {
                imgLeft
            }
            CyroVoToolBarView.ViewType.CENTER_TEXT -> {
                tvTitle
            }
            CyroVoToolBarView.ViewType.RIGHT_TEXT -> {
                tvRight
            }
            CyroVoToolBarView.ViewType.RIGHT_IMAGE -> {
                imgRight
            }
            else -> {
                View(this.context)
            }
        }
    }

    open fun getMiddlewareWebChrome(): MiddlewareWebChromeBase {
        return object : MiddlewareChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Example: after setDialogTitle("Help"), a page titled "Docs" still shows "Help";
                // with no title set it shows "Docs". Unlike setDialogTitle, this does not change
                // the title's visibility.
                if (TextUtils.isEmpty(webTitle)) {
                    tvTitle?.text = title.orEmpty()
                }else{
                    tvTitle?.text = webTitle
                }
            }
        }
    }

    /**
     * JS和native交互
     */
    fun addJavaObject(key: String, androidInterface: Any) {
        // Exposes androidInterface to page scripts under the name key; throws if initConfig has
        // not run.
        agentWeb!!.jsInterfaceHolder.addJavaObject(key, androidInterface)
    }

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
                // WebResourceRequest.url needs API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CyroVoLogger.e(TAG, "MiddlewareWebClientBase#shouldOverrideUrlLoading request url:${request.url}")
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun onClick(v: View) {
        // Matches by layout id, so only these four views report taps.
        when (v.id) {
            R.id.img_left -> {
                toolbarClickListener?.onClickToolBarView(
                    v,
                    CyroVoToolBarView.ViewType.LEFT_IMAGE
                )
            }
            R.id.tv_title -> {
                toolbarClickListener?.onClickToolBarView(
                    v,
                    CyroVoToolBarView.ViewType.CENTER_TEXT
                )
            }
            R.id.tv_right -> {
                toolbarClickListener?.onClickToolBarView(
                    v,
                    CyroVoToolBarView.ViewType.RIGHT_TEXT
                )
            }
            R.id.img_right -> {
                toolbarClickListener?.onClickToolBarView(
                    v,
                    CyroVoToolBarView.ViewType.RIGHT_IMAGE
                )
            }
        }
    }
}
