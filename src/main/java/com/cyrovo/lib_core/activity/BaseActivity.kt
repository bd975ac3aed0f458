/*
 * Builds every screen from one shared frame, activity_base, which holds an optional toolbar stub
 * and a container that receives the subclass's ViewBinding root. It then wires status layouts, the
 * immersive status bar, toolbar clicks and the ViewModel LiveData observers around that frame. The
 * VB and VM types are read by reflection from the concrete subclass's generic superclass. Dialogs
 * and status layouts go through one lazily created CommonViewDelegate, and the toolbar setters
 * forward to CyroVoToolBarView or return null when there is no toolbar. Back presses pass in turn
 * through processBackPressed, the current fragment and the fragment back stack; at the task root a
 * second press within 1500 ms is needed to exit.
 */
package com.cyrovo.lib_core.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.config.CyroVoCoreConfig
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.fragment.BaseFragment
import com.cyrovo.lib_core.inner.IBaseView
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.log.CyroVoLogger
import com.cyrovo.lib_core.util.OSUtil
import com.cyrovo.lib_core.viewmodel.BaseViewModel
import com.cyrovo.lib_core.widget.CommonViewDelegate
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.statuslayout.DefaultStatusLayout
import com.cyrovo.lib_core.widget.statuslayout.OnStatusCustomClickListener
import com.cyrovo.lib_core.widget.statuslayout.OnStatusRetryClickListener
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 *
 * <p>FileName:          BaseActivity                 </p>
 * <p>Description:       activity 基类                   </p>
 **/
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), IBaseView,
    OnToolBarClickListener {

    /**
     * Simple name of the runtime subclass, not of BaseActivity, so log output names the concrete
     * screen.
     */
    private val TAG: String = this.javaClass.simpleName

    /**
     * Created on first access, which is the addView in initContentView; that access runs the
     * reflective inflate in initViewBinding.
     */
    val binding: VB by lazy { initViewBinding() }
    val viewModel: VM by lazy { initViewModel() }
    val context: BaseActivity<VB, VM> by lazy { this }

    /**
     * The inflated activity_base frame. It is cleared after super.onDestroy, so getRootView
     * returns null from then on.
     */
    private var rootView: View? = null
    /**
     * Non-null only when enabledVisibleToolBar returned true during initContentView and the stub
     * was inflated.
     */
    private var topBarView: View? = null
    /**
     * The fl_container view. It receives binding.root, is the default target covered by status
     * layouts, and is the only view tinted by setBackgroundColor.
     */
    private var childContainerLayout: FrameLayout? = null

    /**
     * Set true in onDestroy. It gates the dialog methods and the deferred initLazyData call.
     */
    private var isViewDestroy = false

    /**
     * Looked up by the toolBarView id once the content view is set. While it is null,
     * hasCommonToolBar is false and every toolbar setter returns null.
     */
    private var commonToolbarView: CyroVoToolBarView? = null

    /**
     * Backing field for getViewDelegate; holds a single delegate for the activity's lifetime.
     */
    private var componentView: CommonViewDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters. Touching viewModel and binding creates them lazily. The status layout and
        // toolbar look up views inside rootView, so they must follow initContentView. Observers
        // start after initView so the views they drive exist. Any throwable goes to
        // CyroVoCoreConfig instead of propagating.
        try {
            super.onCreate(savedInstanceState)
            attachViewModelAndLifecycle()
            initContentView()
            initStatusLayoutCoverView()
            initImmersionBar()
            initCommonToolBar()
            // rootView was assigned by initContentView a few steps earlier, so the non-null
            // assertion holds unless an earlier step threw, and in that case the catch below
            // already took over.
            initView(getRootView()!!, savedInstanceState)
            initUIChangeLiveDataCallBack()
            initData()
            postInitLazyData()
        } catch (e: Throwable) {
            // Steps after the one that threw are skipped, so the activity can stay open with a
            // partly set up screen.
            catchThrowable(e)
        }

    }

    /**
     * Every BaseViewModel is a LifecycleObserver through IBaseViewModel, so the ViewModel receives
     * this activity's lifecycle events.
     */
    private fun attachViewModelAndLifecycle() =
        lifecycle.addObserver(viewModel as LifecycleObserver)


    /**
     * 页面初始化之后做一些后续的懒加载数据初始化操作
     */
    private fun postInitLazyData() {
        // The block runs after onCreate returns and the current main-thread message finishes.
        // Nothing is posted if rootView is null.
        getRootView()?.post {
            //页面已结束或已销毁时不再回调
            if (!isFinishing && !isViewDestroyed()) {
                initLazyData()
            }
        }
    }

    /**
     * 懒加载数据初始化方法，在页面初始化完成后，通过rootView.post{}进行二次回调
     */
    override fun initLazyData() {

    }

    /**
     * The first caller creates and stores the delegate, so buildStatusView, the dialog methods and
     * the status setters all act on the same instance.
     */
    private fun getViewDelegate() = componentView ?: CommonViewDelegate(this).also {
        componentView = it
    }

    /**
     * 初始化ViewModel的UI更新LiveData监听，以及ViewModel的Event监听
     */
    open fun initUIChangeLiveDataCallBack() {
        // Each observer is bound to this activity as LifecycleOwner, so callbacks arrive only
        // while it is at least started and are removed on destroy. A subclass that overrides this
        // method must call super, or these bindings are lost.
        viewModel.showProgressDialogMuLd.observe(this) {
            showProgressDialog(it.isCancel, it.text)
        }
        viewModel.updateProgressMuLd.observe(this) {
            updateProgress(it)
        }
        viewModel.hideProgressDialogMuLd.observe(this) {
            hideProgressDialog()
        }
        viewModel.showLoadingDialogMuLd.observe(this) {
            showLoadingDialog(it)
        }
        viewModel.hideLoadingDialogMuLd.observe(this) {
            hideLoadingDialog()
        }
        // The status-layout events below ignore their payload; only the arrival of a value
        // matters.
        viewModel.showEmptyLayoutMuLd.observe(this) {
            showEmptyLayout()
        }
        viewModel.showLoadingLayoutMuLd.observe(this) {
            showLoadingLayout()
        }
        viewModel.showNetDisconnectLayoutMuLd.observe(this) {
            showNetDisconnectLayout()
        }
        viewModel.showLoadErrorLayoutMuLd.observe(this) {
            showLoadErrorLayout()
        }
        viewModel.hideStatusLayoutMuLd.observe(this) {
            hideStatusLayout()
        }
        viewModel.finishAcMuLd.observe(this) {
            finishAc()
        }
    }

    override fun initData() {}

    override fun getRootView(): View? {
        return this.rootView
    }


    open fun isViewDestroyed(): Boolean {
        return isViewDestroy
    }


    /**
     * The default 0 makes pushFragmentToBackStackWork fall back to android.R.id.content, so
     * fragments then cover the whole window content.
     */
    open fun getFragmentContainerId(): Int = 0

    /**
     * Does nothing before initContentView has run, because childContainerLayout is still null
     * then.
     */
    override fun setBackgroundColor(color: Int) {
        childContainerLayout?.setBackgroundColor(color)
    }


    /**
     * 通过反射调用 ViewBinding 的 inflate 方法创建绑定对象
     */
    private fun initViewBinding(): VB {
        // The runtime class's direct superclass must be the parameterised BaseActivity. For
        // example, class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() yields
        // the arguments [ActivityMainBinding, MainViewModel]. An extra non-generic class in
        // between breaks this cast.
        val type: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val vbClass: Class<VB> = type.actualTypeArguments[0] as Class<VB>
        // Generated binding classes expose a static inflate(LayoutInflater), so invoke is given a
        // null receiver.
        val method: Method = vbClass.getMethod("inflate", LayoutInflater::class.java)
        return method.invoke(null, layoutInflater) as VB
    }

    private fun initViewModel(): VM {
        val type: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val vmClass: Class<VM> = type.actualTypeArguments[1] as Class<VM>
        // Scoped to this activity, so the same ViewModel instance comes back after a configuration
        // change recreates the activity.
        return ViewModelProvider(this).get(vmClass)
    }

    private fun initContentView() {
        // Inflated with no parent; super.setContentView attaches it at the end of this method.
        this.rootView =
            LayoutInflater.from(this).inflate(R.layout.activity_base, null, false)
        val toolBar = rootView!!.findViewById<ViewStub>(R.id.vs_toolbar)
        childContainerLayout = rootView!!.findViewById<FrameLayout>(R.id.fl_container)
        //设置 topbar
        if (enabledVisibleToolBar()) {
            // The ViewStub is replaced by the toolbar layout. When the toolbar is disabled the
            // stub stays uninflated and topBarView stays null.
            val toolBarLayoutResId = getToolBarLayoutResId()
            toolBar.layoutResource = toolBarLayoutResId
            topBarView = toolBar.inflate()
        }
        //设置 子 view
        childContainerLayout!!.addView(binding.root)
        super.setContentView(rootView)
    }

    private fun initStatusLayoutCoverView() {
        // A non-zero id narrows the status layouts to that view inside rootView, such as a list
        // under a header; 0 covers the whole container. If the id is not found, only an error is
        // logged and buildStatusView is not called.
        val contentView =
            if (getCoverStatusLayoutResId() != 0) getRootView()?.findViewById<View>(getCoverStatusLayoutResId()) else childContainerLayout
        CyroVoLogger.d("status layout", "status layout cover container view $contentView")
        contentView?.also {
            buildStatusView(it)
        } ?: CyroVoLogger.e("status layout", "status layout cover container view is null")
    }


    /**
     * 判断是否显示标题栏 toolbar
     */
    override fun enabledVisibleToolBar(): Boolean {
        // Read both by initContentView and by initImmersionBar, so an override must return the
        // same value both times.
        return true
    }

    /**
     * 替换状态栏 对应的容器 layout 如果返回 0 ，则默认是顶部 toolbar 下方所有空间
     */
    override fun getCoverStatusLayoutResId(): Int = 0


    /**
     * 是否开启返回事件处理
     */
    override fun enabledDefaultBack(): Boolean {
        return true
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {

    }

    /**
     * Returning true consumes the back press before fragments or the back stack are consulted.
     */
    open fun processBackPressed(): Boolean = false

    override fun onBackPressed() {
        //是否已经处理过返回事件
        if (processBackPressed()) return
        back()
    }

    private var mCurrentFragment: BaseFragment<*, *>? = null

    private fun back() {
        // Stays true unless the current fragment's processBackPressed returns true, meaning the
        // fragment handled the press itself.
        var closedByFrag = true
        if (mCurrentFragment != null) {
            closedByFrag = !mCurrentFragment!!.processBackPressed()
        }
        log(" getBackStackEntryCount  " + supportFragmentManager.backStackEntryCount + "   " + closedByFrag + ";mCurrentFragment:" + mCurrentFragment)
        if (!closedByFrag) return
        val cnt = supportFragmentManager.backStackEntryCount
        // With more than one back-stack entry, or when this is not the task root, go back at once.
        // For example, a count of 2 pops to the previous fragment, and a count of 0 on a non-root
        // activity finishes it.
        if (cnt > 1 || !isTaskRoot) {
            mCloseWarned = false
            doReturnBack()
            return
        }
        val closeWarningHint = "再按一次退出程序"
        // A second press while the warning is still armed exits through doReturnBack.
        if (mCloseWarned || TextUtils.isEmpty(closeWarningHint)) {
            doReturnBack()
        } else {
            // When showFinishToast returns false, no toast appears, but two presses are still
            // required.
            if (showFinishToast()) {
                showToast(closeWarningHint)
            }
            mCloseWarned = true
            // Disarms the warning after 1500 ms, so only two presses within 1.5 seconds exit.
            Handler(Looper.getMainLooper()).postDelayed(
                //这里做双击退出判断
                { mCloseWarned = false }, 1500)
        }
    }

    /**
     * Shared by back and pushFragmentToBackStack, which both reset it so a pending exit warning
     * does not carry over.
     */
    private var mCloseWarned = false


    private fun doReturnBack() {
        // The last remaining entry is never popped on its own; the activity finishes with it. For
        // example, push A (count 1) and press back: the activity finishes.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
            return
        }
        // The pop is synchronous, so tryToUpdateCurrentAfterPop reads the count after the pop.
        supportFragmentManager.popBackStackImmediate()
        if (tryToUpdateCurrentAfterPop()) {
            mCurrentFragment?.onFragmentResult()
        }
    }

    open fun log(args: String) {
        CyroVoLogger.i(TAG, args)
    }


    /**
     * 结束当前的 activity
     */
    override fun finishAc() = finish()

    private fun catchThrowable(e: Throwable) {
        // All caught throwables in this class, except those inside pushFragmentToBackStackWork,
        // end up in CyroVoCoreConfig.throwable.
        CyroVoCoreConfig.throwable(e)
    }


    /**
     * The default background, which drives both getToolBarLayoutResId and the status bar style
     * chosen in initImmersionBar.
     */
    override fun initCommonToolBarBg(): CyroVoToolBarView.ToolBarBg {
        return CyroVoToolBarView.ToolBarBg.WHITE
    }

    private fun initCommonToolBar() {
        // Must run after setContentView, because findViewById searches the attached content.
        commonToolbarView = findViewById<CyroVoToolBarView>(R.id.toolBarView)
        if (!hasCommonToolBar()) return
        getCommonToolBarView()?.setToolBarClickListener(this)
        // The left image is the back button, shown only when default back handling is enabled.
        setToolBarViewVisible(enabledDefaultBack(), CyroVoToolBarView.ViewType.LEFT_IMAGE)
    }


    open fun hasCommonToolBar(): Boolean {
        return commonToolbarView != null
    }


    /**
     * Each toolbar setter below follows this pattern: it forwards to the toolbar and returns it
     * for chaining, or returns null when there is no toolbar.
     */
    override fun setToolBarTitle(title: String): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setCenterText(title)
        }
        return null
    }


    override fun setToolBarTitle(idRes: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setCenterText(idRes)
        }
        return null

    }

    override fun setToolBarTitleColor(resId: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setCenterTextColor(resId)
        }
        return null
    }

    override fun setToolBarTitleColorInt(resId: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setCenterTextColorInt(resId)
        }
        return null

    }

    override fun setRightImageScaleType(scaleType: ImageView.ScaleType): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setRightImageScaleType(scaleType)
        }
        return null

    }

    override fun setRightImage(bm: Bitmap): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setRightImage(bm)
        }
        return null
    }

    override fun setToolBarRightImage(drawable: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setRightImage(drawable)
        }
        return null
    }

    /**
     * set left text
     *
     * @param resId text id
     */
    override fun setToolBarLeftText(resId: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setLeftText(resId)
        }
        return null
    }

    /**
     * set left text
     *
     * @param text left text
     */
    override fun setToolBarLeftText(text: String): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setLeftText(text)
        }
        return null
    }

    override fun setToolBarLeftTextColor(resId: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setLeftTextColor(resId)
        }
        return null

    }

    override fun setToolBarLeftTextColorInt(resId: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setLeftTextColorInt(resId)
        }
        return null

    }

    /**
     * set right text
     *
     * @param resId right text
     */
    override fun setToolBarRightText(resId: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setRightText(resId)
        }
        return null

    }

    /**
     * set right text
     *
     * @param text right text
     */
    override fun setToolBarRightText(text: String): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setRightText(text)
        }
        return null

    }

    override fun setToolBarRightTextColor(resId: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setRightTextColor(resId)
        }
        return null

    }

    override fun setToolBarRightTextColorInt(resId: Int): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setRightTextColorInt(resId)
        }
        return null

    }

    override fun setToolBarBottomLineVisible(isVisible: Boolean): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.showBottomLine(isVisible)
        }
        return null
    }

    /**
     * The events array is spread with *, so any number of view types can be shown or hidden in one
     * call.
     */
    override fun setToolBarViewVisible(
        isVisible: Boolean,
        vararg events: CyroVoToolBarView.ViewType
    ): CyroVoToolBarView? {
        if (hasCommonToolBar()) {
            return getCommonToolBarView()?.setToolBarViewVisible(isVisible, *events)
        }
        return null
    }


    open fun getCommonToolBarView(): CyroVoToolBarView? {
        return commonToolbarView
    }


    open fun getTopToolBar(): View? {
        return topBarView
    }

    /**
     * The left image is routed through onBackPressed, so processBackPressed and fragment handling
     * still apply. Other view types are ignored here and are left to subclass overrides.
     */
    override fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType) {
        when (event) {
            CyroVoToolBarView.ViewType.LEFT_IMAGE -> {
                if (enabledDefaultBack()) {
                    onBackPressed()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Final, so every subclass gets the immersive status bar set up in initImmersionBar.
     */
    final override fun enabledImmersion(): Boolean = true

    /**
     * Returning true makes fixImmersionAndEditBug call KeyboardUtils.fixAndroidBug5497 after the
     * status bar is styled.
     */
    override fun enbaleFixImmersionAndEditBug(): Boolean {
        return false
    }

    open fun showFinishToast(): Boolean {
        return true
    }

    /**
     * Called from initContentView only when the toolbar is enabled; its result becomes the
     * ViewStub's layout resource.
     */
    override fun getToolBarLayoutResId(): Int {
        val toolBarBg = initCommonToolBarBg()
        return when (toolBarBg) {
            CyroVoToolBarView.ToolBarBg.WHITE -> R.layout.include_common_white_toolbar
            else -> R.layout.include_common_white_toolbar
        }
    }

    private fun initImmersionBar() {
        //设置共同沉浸式样式
        if (enabledVisibleToolBar()) {
            // With a toolbar, the status bar is painted and content is pushed below it. Without
            // one, content is drawn under a translucent status bar.
            when (initCommonToolBarBg()) {
                CyroVoToolBarView.ToolBarBg.WHITE -> setWhiteFakeStatus(
                    R.id.ll_base_root,
                    enbaleFixImmersionAndEditBug()
                )
            }
        } else {
            setTransparentStatus(R.id.ll_base_root, enbaleFixImmersionAndEditBug())
        }
    }

    /**
     * Uses alpha 0 with light mode, so the icons are dark on the white common_white_color
     * background, then applies OSUtil.fixWhiteStatusbarBug.
     */
    open fun setWhiteFakeStatus(
        contentParentViewId: Int,
        enbaleFixImmersionAndEditBug: Boolean
    ) {
        //设置状态栏的前景色为灰色
        setFakeStatus(
            contentParentViewId,
            true,
            0,
            R.color.common_white_color,
            enbaleFixImmersionAndEditBug
        )
        OSUtil.fixWhiteStatusbarBug(this)
    }

    open fun setTransparentStatus(
        contentParentViewId: Int,
        enbaleFixImmersionAndEditBug: Boolean
    ) {
        // If ll_base_root is missing, the status bar is left unchanged, but the keyboard fix is
        // still applied.
        val parentView = findViewById<View>(contentParentViewId)
        parentView?.also {
            // Argb(100, 0, 0, 0) is a partly transparent black. The background of the view that
            // BarUtils returns is then cleared.
            BarUtils.setStatusBarColor(
                this, Color.argb(100, 0, 0, 0), false
            ).setBackground(null)
            // Removes a status-bar-height top margin, so the content starts under the status bar.
            BarUtils.subtractMarginTopEqualStatusBarHeight(it)
            BarUtils.setStatusBarLightMode(this, true)
        }
        fixImmersionAndEditBug(enbaleFixImmersionAndEditBug)
    }

    private fun setFakeStatus(
        contentParentViewId: Int,
        isLightMode: Boolean,
        alpha: Int,
        statuBgResource: Int,
        enbaleFixImmersionAndEditBug: Boolean
    ) {
        val parentView = findViewById<View>(contentParentViewId)
        parentView?.also {
            // Color.argb(alpha, 0, 0, 0) with alpha 0 is fully transparent, so the resource
            // background painted on the returned view is what shows.
            BarUtils.setStatusBarColor(this, Color.argb(alpha, 0, 0, 0))
                .setBackgroundResource(statuBgResource)
            // Adds a status-bar-height top margin, so the content starts below the status bar.
            BarUtils.addMarginTopEqualStatusBarHeight(it)
            BarUtils.setStatusBarLightMode(this, isLightMode)
        }
        fixImmersionAndEditBug(enbaleFixImmersionAndEditBug)
    }

    private fun fixImmersionAndEditBug(enbaleFixImmersionAndEditBug: Boolean) {
        if (enbaleFixImmersionAndEditBug) KeyboardUtils.fixAndroidBug5497(this)
    }


    /**
     * The dialog methods below do nothing once isViewDestroy is set. onDestroy therefore hides its
     * dialogs before setting the flag.
     */
    override fun showProgressDialog(text: CharSequence) {
        if (!isViewDestroyed()) {
            getViewDelegate().showProgressDialog(text)
        }
    }

    override fun showProgressDialog(isCancel: Boolean, text: CharSequence) {
        if (!isViewDestroyed()) {
            getViewDelegate().showProgressDialog(isCancel, text)
        }
    }

    override fun updateProgress(progress: Float) {
        if (!isViewDestroyed()) {
            getViewDelegate().updateProgress(progress)
        }
    }

    override fun hideProgressDialog() {
        if (!isViewDestroyed()) {
            getViewDelegate().hideProgressDialog()
        }
    }

    override fun showLoadingDialog() {
        if (!isViewDestroyed()) {
            getViewDelegate().showLoadingDialog()
        }
    }

    override fun showLoadingDialog(isCancel: Boolean) {
        if (!isViewDestroyed()) {
            getViewDelegate().showLoadingDialog(isCancel)
        }
    }

    override fun hideLoadingDialog() {
        if (!isViewDestroyed()) {
            getViewDelegate().hideLoadingDialog()
        }
    }

    private fun buildStatusView(contentView: View) {
        log("[buildStatusView]contentView：$contentView")
        // initStatusLayout must set statusLayoutManagerBuilder, because the next line asserts it
        // is non-null.
        getViewDelegate().initStatusLayout(contentView)
        val builder =
            buildCustomStatusLayoutView(getViewDelegate().statusLayoutManagerBuilder!!)
        // Only when the subclass hook left no retry listener does the default one route retries to
        // statusLayoutRetry.
        if (builder.onStatusRetryClickListener == null)
            getViewDelegate().setDefaultStatusListener(object : OnStatusRetryClickListener {
                override fun onClickRetry(view: View, status: StatusLayoutType) {
                    statusLayoutRetry(view, status)
                }
            })
        getViewDelegate().build(builder)
    }

    /**
     * Hook for subclasses to adjust the builder before the first build; by default it returns the
     * builder unchanged.
     */
    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        return builder
    }

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {

    }

    /**
     * Unlike the dialog methods, the status-layout methods are not gated by isViewDestroyed.
     */
    override fun showEmptyLayout() {
        getViewDelegate().showEmptyLayout()
    }


    override fun showLoadingLayout() {
        getViewDelegate().showLoadingLayout()
    }


    override fun showLoadErrorLayout() {
        getViewDelegate().showLoadErrorLayout()
    }

    override fun showNetDisconnectLayout() {
        getViewDelegate().showNetDisconnectLayout()
    }

    open fun getDefaultEmptyLayout(): DefaultStatusLayout? {
        return getViewDelegate().emptyLayout
    }


    open fun getDefaultLoadErrorLayout(): DefaultStatusLayout? {
        return getViewDelegate().loadErrorLayout
    }

    override fun hideStatusLayout() {
        getViewDelegate().hideStatusLayout()
    }

    override fun showCustomLayout(
        customLayoutID: Int, onStatusCustomClickListener: OnStatusCustomClickListener, vararg clickViewID: Int
    ) {
        getViewDelegate().showCustomLayout(customLayoutID, onStatusCustomClickListener, *clickViewID)
    }

    /**
     * Each setDefault call changes the shared builder and rebuilds with it. If the builder is
     * null, build receives null.
     */
    override fun setDefaultEmptyImg(emptyImgID: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultEmptyImg(emptyImgID))
    }

    override fun setDefaultEmptyText(emptyText: String) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultEmptyText(emptyText))
    }

    override fun setDefaultLoadErrorImg(errorImgID: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultLoadErrorImg(errorImgID))
    }

    override fun setDefaultLoadErrorText(errorText: String) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultLoadErrorText(errorText))
    }

    override fun setDefaultNetDisconnectImg(imgID: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultNetDisconnectImg(imgID))
    }

    override fun setDefaultNetDisconnectText(disconnectText: String) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultNetDisconnectText(disconnectText))
    }

    override fun setDefaultThemeColor(defaultThemeColor: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultThemeColor_2(defaultThemeColor))
    }

    override fun setDefaultStatusTextColor(defaultStatusTextColor: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultStatusTextColor_2(defaultStatusTextColor))
    }

    override fun setDefaultLayoutsBackgroundResource(defaultBackgroundResource: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultLayoutsBackgroundResource(defaultBackgroundResource))
    }

    private var isActivityVisible = true

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
    }

    override fun onPause() {
        super.onPause()
        isActivityVisible = false
    }

    override fun onDestroy() {
        try {
            // Runs before isViewDestroy is set, because the hide methods skip their work once the
            // flag is true.
            hideLoadingDialog()
            hideProgressDialog()
            isViewDestroy = true
            isActivityVisible = false
            super.onDestroy()
            // Cleared after super.onDestroy, so a lazy-data post still queued sees no root view
            // through getRootView.
            rootView = null
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    open fun getCurrentFragment(): BaseFragment<*, *>? {
        return mCurrentFragment
    }

    /**
     * mCurrentFragment takes the pushed fragment, or null if the push failed, and any pending exit
     * warning is reset.
     */
    open fun pushFragmentToBackStack(
        cls: Class<out BaseFragment<*, *>>, containerId: Int = getFragmentContainerId(), bundleBlock: (Bundle.() -> Unit)? = null
    ) {
        try {
            mCurrentFragment =
                pushFragmentToBackStackWork(this, cls, isAddStack = true, containerId, bundleBlock)
            mCloseWarned = false
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    open fun popTopFragment(resultCode: Int = 0, bundleBlock: (Bundle.() -> Unit)? = null) {
        val fm = supportFragmentManager
        // Unlike doReturnBack, this pops even the last entry. When the stack is then empty, no
        // fragment receives a result.
        fm.popBackStackImmediate()
        if (tryToUpdateCurrentAfterPop()) {
            // With a bundleBlock, a fresh Bundle is filled by it and passed along with resultCode;
            // without one, only resultCode is sent.
            if (null == bundleBlock) mCurrentFragment?.onFragmentResult(resultCode) else mCurrentFragment?.onFragmentResult(
                resultCode, Bundle().let {
                    it.bundleBlock()
                    it
                })
        }
    }

    private fun tryToUpdateCurrentAfterPop(): Boolean {
        val fm = supportFragmentManager
        val cnt = fm.backStackEntryCount
        if (cnt > 0) {
            // Back-stack entry names equal the fragment tags, because the push uses the same
            // string for both.
            val name = fm.getBackStackEntryAt(cnt - 1).name
            val fragment = fm.findFragmentByTag(name)
            // Returns true whenever any entry remains. mCurrentFragment changes only if that
            // entry's fragment is a BaseFragment; otherwise the old value is kept.
            if (fragment is BaseFragment<*, *>) {
                mCurrentFragment = fragment
            }
            return true
        }
        return false
    }


    /**
     * Push fragment to back stack .
     */
    private fun pushFragmentToBackStackWork(
        activity: FragmentActivity, cls: Class<out BaseFragment<*, *>>, isAddStack: Boolean, containerId: Int,
        bundleBlock: (Bundle.() -> Unit)? = null
    ): BaseFragment<*, *>? {
        try {
            // A new instance is built on every call. It is used only if no fragment with this tag
            // exists, so bundleBlock arguments reach only a newly added fragment.
            val targetFragment = getFragment(cls, bundleBlock)
            // Using the class simple name as the tag allows one instance per class. Pushing the
            // same class again shows the existing one and adds another back-stack entry with the
            // same name.
            val fragmentTag = targetFragment.javaClass.simpleName
            val fm = activity.supportFragmentManager
            log("before operate, stack entry count: ${fm.backStackEntryCount}")
            val fragment = (fm.findFragmentByTag(fragmentTag) as BaseFragment<*, *>?)
                ?: targetFragment
            fm.beginTransaction().apply {
                when {
                    fragment.isAdded -> {
                        log("$fragmentTag has been added, will be shown again.")
                        show(fragment)
                    }
                    else -> {
                        log("$fragmentTag is added.")
                        // A containerId of 0 falls back to android.R.id.content.
                        add(if (containerId != 0) containerId else android.R.id.content, fragment, fragmentTag)
                    }
                }
                if (isAddStack) addToBackStack(fragmentTag)
                // The commit runs later on the main thread, and it is allowed after
                // onSaveInstanceState, where the transaction may be lost if state is restored.
                commitAllowingStateLoss()
            }
            return fragment
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: Exception) {
        }
        // Reached for any exception, so callers get null and mCurrentFragment becomes null.
        return null
    }


    /**
     * 获取 fragment
     */
    private fun getFragment(
        cls: Class<out BaseFragment<*, *>>, bundleBlock: (Bundle.() -> Unit)? = null
    ): BaseFragment<*, *> = cls.newInstance().apply {
        bundleBlock?.let {
            arguments = Bundle().also(it)
        }
    }
}
