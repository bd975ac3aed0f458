/*
 * Hosts subclass content inside a Material bottom-sheet dialog. The content's ViewBinding and
 * ViewModel classes are resolved by reflection from the subclass's generic type arguments.
 * Attaching creates the ViewModel and registers it as a lifecycle observer. onCreateView inflates
 * a shared rounded root once, with an optional toolbar stub and a status-layout overlay, and
 * reuses that root on later calls. onViewCreated then wires the toolbar, initView, the LiveData
 * observers and initData, and every onStart resizes the window and expands the sheet. Resume,
 * pause, hidden and user-visible-hint callbacks all go through setUserVisible, which reacts only
 * to real changes and starts lazy data once per attach.
 */
package com.cyrovo.lib_core.dialog.bottom_sheet

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.config.CyroVoCoreConfig
import com.cyrovo.lib_core.inner.IBaseView
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.log.CyroVoLogger
import com.cyrovo.lib_core.viewmodel.BaseViewModel
import com.cyrovo.lib_core.widget.CommonViewDelegate
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundFrameLayout
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout
import com.cyrovo.lib_core.widget.statuslayout.DefaultStatusLayout
import com.cyrovo.lib_core.widget.statuslayout.OnStatusCustomClickListener
import com.cyrovo.lib_core.widget.statuslayout.OnStatusRetryClickListener
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

/**
 * desc:Fragment 基类
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding, VM : BaseViewModel> :
        BottomSheetDialogFragment(),
        IBaseView,
        OnToolBarClickListener {
    /**
     * Weak reference to the host Activity, set in onAttachToContext and read by getBaseActivity;
     * it does not keep the Activity reachable for the garbage collector.
     */
    private var viewRef: Reference<Activity>? = null

    //当前fragment是否可见标识
    private var isFVisible = false

    //懒加载数据是否加载过
    private var isInitLazyData = false

    /**
     * ViewModel是否创建
     */
    private var isAttachViewModelOk = false

    /**
     * ViewBinding 基类
     */
    val binding: VB by lazy {
        //通过反射创建ViewBinding
        initViewBinding()
    }

    /**
     * ViewModel 基类（预留扩展）
     */
    val viewModel: VM by lazy {
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first one, so the window size, the sheet height and
        // the expanded state are applied again each time the fragment restarts.
        initWindow()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // isAdded is still true while an earlier show of this same instance is attached; dismiss()
        // removes it before super.show adds it again.
        if (isAdded){
            //防止dialog重复弹出
            dismiss()
        }
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (isAdded){
            //防止dialog重复弹出
            dismiss()
        }
        return super.show(transaction, tag)
    }

    /**
     * Needs the dialog that onCreateDialog built, which holds the design_bottom_sheet view; when
     * dialog or window is null the whole block is skipped.
     */
    private fun initWindow() {
        dialog?.window?.run {
            //设置window背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //去除decorView内边距
            decorView.setPadding(0,0,0,0)
            //获得window的layoutParams
            val attributes = attributes
            //设置window的宽高
            setWindowParams(attributes)
            // Captures the height that setWindowParams wrote (initSheetHeight by default) before
            // the window is stretched to full height. Example: initSheetHeight returns 600 px, so
            // the window becomes MATCH_PARENT while the sheet view and its peek height both get
            // 600 px.
            val height = attributes.height
            //设置dialog高度为屏幕的高度
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            //将属性设置给window
            this.attributes = attributes
            //此处可以去掉window的默认背景，能够更好的看到底部View的弧形
            val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.background = ColorDrawable(Color.TRANSPARENT)
            //设置此view的高度
            val layoutParams = bottomSheet.layoutParams
            // The captured height goes to the sheet view itself, so the visible sheet keeps the
            // subclass size while the window fills the screen.
            layoutParams.height = height
            bottomSheet.layoutParams = layoutParams
            //初始化高度
            val from = BottomSheetBehavior.from(bottomSheet)
            // Making peekHeight equal to the sheet height leaves no smaller collapsed size, and
            // STATE_EXPANDED opens the sheet at full size straight away.
            from.peekHeight = height
            from.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * 设置dialog宽高
     */
    open fun setWindowParams(params: WindowManager.LayoutParams){
        //设置dialog 宽度为屏幕宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置dialog高度
        params.height = initSheetHeight()
    }

    /**
     * Clears both flags on every attach, so a fragment that is detached and attached again loads
     * its lazy data again and is no longer treated as destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        isViewDestroy = false
        isInitLazyData = false
        // The opposite SDK checks here and in onAttach(Activity) ensure that exactly one of the
        // two overloads calls onAttachToContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            onAttachToContext(context)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//23
            onAttachToContext(activity)
        }
    }

    /**
     * 关联上下文
     */
    private fun onAttachToContext(context: Context) {
        try {
            // The cast throws when the context is not an Activity. catchThrowable then handles it,
            // and isAttachViewModelOk stays false, so setUserVisible ignores every visibility
            // change.
            viewRef = WeakReference(context as Activity)
            //处理viewModel
            attachViewModelAndLifecycle()
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    private fun attachViewModelAndLifecycle() {
        // This is the first access of viewModel, so the ViewModel is created at attach time. VM
        // is a LifecycleObserver through IBaseViewModel.
        lifecycle.addObserver(viewModel as LifecycleObserver)
        // Set only after the observer is added and never reset; it gates setUserVisible.
        isAttachViewModelOk = true
    }

    /**
     * DialogFragment calls this before onCreateView, which is why dialog is already non-null when
     * onCreateView requests NO_TITLE.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //构建 Dialog
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
    }

    /**
     * 基类根布局 RootView
     */
    private var rootView: View? = null

    /**
     * 命名不规范，代表顶部ToolBar占位view,并非是实际的toolbar
     */
    private var topBarView:View? = null

    /**
     * 公共的view代理（弹框、状态布局）
     */
    private var componentView:CommonViewDelegate? = null

    /**
     * 基类根布局 baseRootLayout
     */
    private var baseRootLayout:CyroVoRoundLinearLayout? = null

    /**
     * 子布局容器 childContainerLayout
     */
    private var childContainerLayout:CyroVoRoundFrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // Requested here, before DialogFragment installs the returned view as the dialog
            // content.
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            //初始化公共代理
            initBaseCommonComponentView()
            // Only the first call inflates the base layout. Later calls, after the view was
            // destroyed, return the same tree with the same binding and status layout, detached
            // from its old parent first.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.dialog_fragment_base, viewGroup, false)
                baseRootLayout = rootView!!.findViewById(R.id.ll_base_root)
                val viewStubToolBar = rootView!!.findViewById<ViewStub>(R.id.vs_toolbar)
                childContainerLayout = rootView!!.findViewById(R.id.fl_container)

                // When this is false the stub stays uninflated, and topBarView stays null.
                if (enabledVisibleToolBar()) {
                    //容器 rootView 既是 根布局
                    val toolBarLayoutId = getToolBarLayoutResId()
                    viewStubToolBar.layoutResource = toolBarLayoutId
                    topBarView = viewStubToolBar.inflate()
                }
                // First access of binding, so this is where the reflective inflate runs; the
                // binding root is added under the rounded child container.
                childContainerLayout!!.addView(binding.root)
                // Must follow addView, because the default cover target is childContainerLayout,
                // which now holds the content.
                initStatusLayoutCoverView()
            }
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
        // Stays null when an exception was thrown before the first inflate.
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // When the Activity is already destroyed, the toolbar, initView, the observers and
            // initData are all skipped.
            if (isActivityDestroyed()) {
                log("onViewCreated fragment刚创建，Activity就destroy了！")
                return
            }
            initCommonToolBar()
            // rootView is the view that onCreateView returned, so it is the same as the view
            // parameter.
            initView(rootView!!, savedInstanceState)
            // Observers bound to viewLifecycleOwner are removed when the view is destroyed and
            // added again on the next onViewCreated, so a reused rootView never holds duplicate
            // observers.
            initUIChangeLiveDataCallBack()
            initData()
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    /**
     * 给页面添加全局状态
     */
    @SuppressLint("ResourceType")
    private fun initStatusLayoutCoverView() {
        // Zero means the status layout covers childContainerLayout. A non-zero id is searched
        // inside rootView, and if no view has that id the status layout is not built at all.
        val coverStatusLayoutResId = getCoverStatusLayoutResId()
        val contentView: View? = if (coverStatusLayoutResId != 0) {
            rootView?.findViewById<View>(coverStatusLayoutResId)
        } else {
            childContainerLayout
        }
        CyroVoLogger.d("status layout","status layout cover container view $contentView")
        if (contentView != null) {
            buildStatusView(contentView)
        } else {
            CyroVoLogger.e("status layout","status layout cover container view is null")
        }
    }

    /**
     * 设置当前Dialog view的 背景颜色
     */
    override fun setBackgroundColor(color:Int){
        // Colors only the child container, not the rounded root or the toolbar.
        childContainerLayout?.setBackgroundColor(color)
    }

    /**
     * 通过反射创建ViewBinding
     */
    private fun initViewBinding(): VB {
        // Works only when the runtime class directly extends this base with concrete type
        // arguments. Example: FooSheet : BaseBottomSheetDialogFragment<FooBinding, FooVM>()
        // resolves index 0 to FooBinding. A subclass of FooSheet has a plain Class as its
        // genericSuperclass, so this cast throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vbClass = type.actualTypeArguments[0] as Class<VB>
        val method = vbClass.getMethod("inflate", LayoutInflater::class.java)
        // Calls the static single-argument inflate, so the binding root has no parent until
        // onCreateView adds it to the container.
        return method.invoke(null, layoutInflater) as VB
    }

    /**
     * 通过反射创建ViewModel
     */
    private fun initViewModel(): VM {
        val type = javaClass.genericSuperclass as ParameterizedType
        val vmClass = type.actualTypeArguments[1] as Class<VM>
        // Index 1 is the VM argument. ViewModelProvider(this) scopes the instance to this
        // fragment's ViewModelStore, not to the Activity's.
        return ViewModelProvider(this)[vmClass]
    }

    /**
     * 初始化view
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // The default body only applies rounded corners, so a subclass that overrides without
        // calling super loses them.
        setRound()
    }

    /**
     * 监听ViewModel发出的UI变化
     */
    open fun initUIChangeLiveDataCallBack() {
        // Each ViewModel LiveData maps to one helper of this class; the emitted value supplies the
        // arguments where one is needed, such as isCancel and text for the progress dialog.
        viewModel.showProgressDialogMuLd.observe(viewLifecycleOwner) {
            showProgressDialog(it.isCancel, it.text)
        }
        viewModel.updateProgressMuLd.observe(viewLifecycleOwner) {
            updateProgress(it)
        }
        viewModel.hideProgressDialogMuLd.observe(viewLifecycleOwner) {
            hideProgressDialog()
        }
        viewModel.showLoadingDialogMuLd.observe(viewLifecycleOwner) {
            showLoadingDialog(it)
        }
        viewModel.hideLoadingDialogMuLd.observe(viewLifecycleOwner) {
            hideLoadingDialog()
        }
        viewModel.showEmptyLayoutMuLd.observe(viewLifecycleOwner) {
            showEmptyLayout()
        }
        viewModel.showLoadingLayoutMuLd.observe(viewLifecycleOwner) {
            showLoadingLayout()
        }
        viewModel.showLoadErrorLayoutMuLd.observe(viewLifecycleOwner) {
            showLoadErrorLayout()
        }
        viewModel.showNetDisconnectLayoutMuLd.observe(viewLifecycleOwner) {
            showNetDisconnectLayout()
        }
        viewModel.hideStatusLayoutMuLd.observe(viewLifecycleOwner) {
            hideStatusLayout()
        }
        // Finishes the host Activity, not only this dialog.
        viewModel.finishAcMuLd.observe(viewLifecycleOwner) {
            finishAc()
        }
    }

    override fun initData() {

    }

    override fun getCoverStatusLayoutResId(): Int = 0

    override fun finishAc() {
        // Finishes the whole host Activity; when the fragment is detached, activity is null and
        // nothing happens.
        activity?.finish()
    }

    /**
     * Example: at a density of 3, dp2px(10f) gives 30, so the array is [30, 30, 0, 0].
     */
    private fun setRound() {
        //只有顶角是有圆角，其余都是平角
        val arraySize = floatArrayOf(
                SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat(), 0f, 0f
        )
        baseRootLayout?.setRoundEasyArraySize(arraySize)
        if (enabledVisibleToolBar()) {
            // With a toolbar, the toolbar takes the first two radii. The container gets [0, 0, 0,
            // 0], because entries 2 and 3 are 0, so it is drawn with square corners below the
            // toolbar.
            getCommonToolBarView()?.setRoundEasyArraySize(floatArrayOf(arraySize[0], arraySize[1]))
            childContainerLayout?.setRoundEasyArraySize(floatArrayOf(0f, 0f, arraySize[2], arraySize[3]))
        } else {
            childContainerLayout?.setRoundEasyArraySize(arraySize)
        }
    }

    /**
     * False when the fragment has no Activity.
     */
    private fun isActivityDestroyed() = activity?.isDestroyed == true

    override fun onResume() {
        super.onResume()
        try {
            log("fragment onResume:" + super.isResumed() + ";isVisible:" + super.isVisible() + ";isHidden:" + super.isHidden() + ";getUserVisibleHint:" + super.getUserVisibleHint() + ";isAdded:" + super.isAdded())
            // userVisibleHint defaults to true in Fragment, so a normal resume reports the
            // fragment as visible.
            setUserVisible(userVisibleHint)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            log("fragment visible setUserVisibleHint:" + super.isResumed() + ";" + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded())
            setUserVisible(isVisibleToUser)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            log("fragment visible onHiddenChanged:" + super.isResumed() + ";" + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded())
            setUserVisible(!hidden)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            log("fragment visible onPause:" + super.isResumed() + ";" + super.isVisible() + ";" + super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded())
            setUserVisible(false)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    /**
     * Reacts only to changes. Example: onResume(true) calls onUserVisible, a second true call does
     * nothing, and onPause(false) calls onUserVisibleHint. Until the ViewModel is attached, every
     * call is ignored and isFVisible stays unchanged.
     */
    @Synchronized
    private fun setUserVisible(isUserVisible: Boolean) {
        if (!isAttachViewModelOk) {
            return
        }
        log("[setUserVisible]isUserVisible:[$isUserVisible]")
        if (isUserVisible) {
            if (!isFVisible) {
                isFVisible = true
                onUserVisible()
            }
        } else {
            if (isFVisible) {
                isFVisible = false
                onUserVisibleHint()
            }
        }
    }

    /**
     * Passes the press on only when the host is a BaseActivity; any other host gets nothing.
     */
    override fun onBackPressed() {
        try {
            val activity = getBaseActivity()
            if (activity is BaseActivity<*, *>) {
                activity.onBackPressed()
            }
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    /**
     * 当前用户可见 Fragment
     */
    private fun onUserVisible() {
        log("[onUserVisible]")
        // onVisible runs before the lazy-load check, so subclasses see it on every visible
        // transition.
        onVisible()
        // Lazy data loads once per attach. isInitLazyData is not reset when only the view is
        // recreated.
        doInitLazyData()
    }

    /**
     * 当前用户不可见 Fragment
     */
    private fun onUserVisibleHint() {
        log("[onUserVisibleHint]")
        onInVisible()
    }

    open fun onInVisible() {}
    open fun onVisible() {}
    /**
     * The flag is set before posting, so a skipped post is not retried until the next attach
     * resets the flag.
     */
    private fun doInitLazyData() {
        if (!isInitLazyData) {
            isInitLazyData = true
            postInitLazyData()
        }
    }

    private fun postInitLazyData() {
        // Posting defers the load to the UI thread's message queue. When rootView is null nothing
        // is posted, even though the flag is already set.
        rootView?.post {
            val activityNOFinishing = activity != null && !requireActivity().isFinishing
            // isViewDestroyed becomes true only after onDestroy, so this check does not catch a
            // view that was only destroyed by onDestroyView.
            if (!isViewDestroyed() && activityNOFinishing) {
                initLazyData()
            }
        }
    }

    override fun initLazyData() {

    }

    /**
     * This is set only in onDestroy, not in onDestroyView, and cleared on attach. Checks based on
     * it stay true between onDestroy and the next attach.
     */
    private var isViewDestroy = false
    open fun isViewDestroyed(): Boolean {
        return isViewDestroy
    }

    /**
     * Resets visibility without calling onInVisible, so the next visible signal after the view is
     * recreated fires onVisible again. Lazy data does not reload, because isInitLazyData is
     * untouched here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //设置不可见
        isFVisible = false

    }

    override fun getRootView(): View? {
        return rootView
    }

    override fun onDestroy() {
        // Set before super.onDestroy, so checks made during the superclass teardown already see
        // the fragment as destroyed.
        isViewDestroy = true
        super.onDestroy()
    }

    override fun enabledDefaultBack(): Boolean {
        return true
    }

    /**
     * 初始化公共代理
     */
    private fun initBaseCommonComponentView() {
        // Created once and kept across view recreation; requireContext throws if this runs while
        // the fragment is not attached.
        if (componentView == null) componentView = CommonViewDelegate(requireContext())
    }

    /**
     * 打印日志
     *
     * @param args args
     */
    private fun log(args: String) {
        CyroVoLogger.i("BaseFragment", this.javaClass.simpleName + " " + args)
    }

    /**
     * Entry point for every dialog and status-layout call; it creates the delegate lazily just as
     * initBaseCommonComponentView does.
     */
    private fun getViewDelegate(): CommonViewDelegate {
        if (componentView == null) {
            componentView = CommonViewDelegate(requireContext())
        }
        return componentView!!
    }

    open fun processBackPressed():Boolean = false

    open fun getBaseActivity(): Activity? {
        return viewRef?.get()
    }

    /**
     * 主要针对，当子类view，抓获异常时 使用该方法
     * @param e 异常
     */
    private fun catchThrowable(e: Throwable) {
        // Every Throwable caught in this class ends here and goes to CyroVoCoreConfig.throwable.
        CyroVoCoreConfig.throwable(e)
    }

    /**********=================== fragment全局ToolBar =========================**************/
    private var commonToolbarView: CyroVoToolBarView? = null

    open fun initCommonToolBar() {
        // Looked up inside rootView on every view creation. If no toolBarView is found, the field
        // stays null and every toolbar setter below returns null.
        commonToolbarView = rootView!!.findViewById(R.id.toolBarView)
        if (!hasCommonToolBar()) {
            return
        }
        commonToolbarView!!.setToolBarClickListener(this)
        // When the default back is enabled, the left image is shown; onClickToolBarView then
        // dismisses the dialog on that image's click.
        val isVisibleStartBackView: Boolean = enabledDefaultBack()
        setToolBarViewVisible(isVisibleStartBackView, CyroVoToolBarView.ViewType.LEFT_IMAGE)
    }

    override fun initCommonToolBarBg(): CyroVoToolBarView.ToolBarBg {
        return CyroVoToolBarView.ToolBarBg.WHITE
    }

    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    open fun hasCommonToolBar(): Boolean {
        return commonToolbarView != null
    }

    override fun getToolBarLayoutResId(): Int {
        // Every ToolBarBg value maps to the white toolbar layout.
        return when (initCommonToolBarBg()) {
            CyroVoToolBarView.ToolBarBg.WHITE -> R.layout.include_common_white_toolbar
            else -> R.layout.include_common_white_toolbar
        }
    }

    /**
     * Each toolbar setter does nothing and returns null when there is no toolbar; otherwise it
     * returns what the matching CyroVoToolBarView call returns.
     */
    override fun setToolBarTitle(title: String): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setCenterText(title)
        } else null
    }

    override fun setToolBarTitle(resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setCenterText(resId)
        } else null
    }

    override fun setToolBarTitleColor(resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setCenterTextColor(resId)
        } else null
    }

    override fun setToolBarTitleColorInt(@ColorInt resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setCenterTextColorInt(resId)
        } else null
    }

    override fun setRightImageScaleType(scaleType: ImageView.ScaleType): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setRightImageScaleType(scaleType)
        } else null
    }

    override fun setRightImage(bm: Bitmap): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setRightImage(bm)
        } else null
    }

    override fun setToolBarRightImage(drawable: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setRightImage(drawable)
        } else null
    }

    override fun setToolBarLeftText(resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setLeftText(resId)
        } else null
    }

    override fun setToolBarLeftText(text: String): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setLeftText(text)
        } else null
    }

    override fun setToolBarLeftTextColor(resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setLeftTextColor(resId)
        } else null
    }

    override fun setToolBarLeftTextColorInt(resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setLeftTextColorInt(resId)
        } else null
    }

    override fun setToolBarRightText(resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setRightText(resId)
        } else null
    }

    override fun setToolBarRightText(text: String): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setRightText(text)
        } else null
    }

    override fun setToolBarRightTextColor(resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setRightTextColor(resId)
        } else null
    }

    override fun setToolBarRightTextColorInt(resId: Int): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setRightTextColorInt(resId)
        } else null
    }

    override fun setToolBarBottomLineVisible(isVisible: Boolean): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.showBottomLine(isVisible)
        } else null
    }

    override fun setToolBarViewVisible(isVisible: Boolean, vararg events: CyroVoToolBarView.ViewType): CyroVoToolBarView? {
        return if (hasCommonToolBar()) {
            getCommonToolBarView()?.setToolBarViewVisible(isVisible, *events)
        } else null
    }

    /**
     * 公共的TopView，不是指的toolbar
     */
    open fun getTopToolBar(): View? {
        // Returns the root inflated from the ViewStub, which is null when enabledVisibleToolBar
        // was false; it is separate from the view that getCommonToolBarView returns.
        return topBarView
    }

    /**
     * 获取公共指      一个具体的toolbar
     * 此处取名容易引起误解，应该叫做 简易封装的toolbar
     */
    open fun getCommonToolBarView() = commonToolbarView

    override fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType) {
        // Only LEFT_IMAGE is handled; all other view types are ignored.
        when (event) {
            CyroVoToolBarView.ViewType.LEFT_IMAGE -> {
                if (enabledDefaultBack()) {
                    dismiss()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 是否使用沉浸式状态
     *
     */
    private fun canUsedImmersionBar(): Boolean {
        val baseActivity = getBaseActivity()
        // True only when the host is a BaseActivity with immersion enabled and this fragment also
        // enables it.
        return if (baseActivity != null && baseActivity is BaseActivity<*, *>) {
            baseActivity.enabledImmersion() && enabledImmersion()
        } else {
            //如果Activity都未使用沉浸式状态，则子类更不必使用
            false
        }
    }

    override fun enabledImmersion(): Boolean = true

    /**
     * 是否开启 修复沉浸式状态栏导致的EditView输入类bug
     * 1. 涉及到页面有沉浸式状态栏 且 该页面依赖其父类 布局中有EditText
     * 2. 外部若非要使用其解决输入类bug ，则不推荐使用沉浸式状态栏
     * 子类优先使用
     * 注意：若其子类存在 独立的软键盘适配解决方案，则此处方案废弃
     * @return
     */
    override fun enbaleFixImmersionAndEditBug(): Boolean = false

    /**********************************弹个框**********************************/
    override fun showProgressDialog(text: CharSequence) {
        // The dialog helpers do nothing after onDestroy, while the status-layout methods below
        // have no such check.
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

    /**********************************弹个框**********************************/
    /**********************************状态布局**********************************/
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {

    }

    /**
     * 初始化全局状态布局
     * @param contentView 需要全局初始化的 View
     */
    private fun buildStatusView(contentView: View?) {
        // Order matters here. The delegate creates the builder for contentView, and the subclass
        // hook can then adjust it. Only after that is the default retry listener added, so a
        // listener set by the subclass is kept. The final build applies the result.
        log("[buildStatusView]contentView：$contentView")
        val viewDelegate = getViewDelegate()
        viewDelegate.initStatusLayout(contentView!!)
        var statusLayoutManagerBuilder = viewDelegate.statusLayoutManagerBuilder!!
        statusLayoutManagerBuilder = buildCustomStatusLayoutView(statusLayoutManagerBuilder)
        if (statusLayoutManagerBuilder.onStatusRetryClickListener == null) {
            viewDelegate.setDefaultStatusListener(object : OnStatusRetryClickListener {
                override fun onClickRetry(view: View, status: StatusLayoutType) {
                    // Routes retry clicks to statusLayoutRetry, which subclasses override; the
                    // default body does nothing.
                    statusLayoutRetry(view, status)
                }
            })
        }
        viewDelegate.build(statusLayoutManagerBuilder)
    }

    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        return builder
    }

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

    override fun hideStatusLayout() {
        getViewDelegate().hideStatusLayout()
    }

    /**
     * 注意：使用下面方法，如需调用toolBar上面的控件，设置对应的 viewID
     */
    override fun showCustomLayout(customLayoutID: Int, onStatusCustomClickListener: OnStatusCustomClickListener, vararg clickViewID: Int) {
        getViewDelegate().showCustomLayout(customLayoutID, onStatusCustomClickListener, *clickViewID)
    }

    open fun getDefaultEmptyLayout(): DefaultStatusLayout? = getViewDelegate().emptyLayout

    /**
     * 获取 默认的载入失败的提示页面
     * @return
     */
    open fun getDefaultLoadErrorLayout(): DefaultStatusLayout? = getViewDelegate().loadErrorLayout

    /**
     * 设置默认空页面图标
     *
     * @param emptyImgID emptyImgID
     */
    override fun setDefaultEmptyImg(emptyImgID: Int) {
        // Each of these setters changes the delegate's shared builder and passes it to build
        // again, so every change rebuilds the status layout from the accumulated settings.
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultEmptyImg(emptyImgID))
    }

    /**
     * 设置默认空页面文字描述
     *
     * @param emptyText emptyText
     */
    override fun setDefaultEmptyText(emptyText: String) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultEmptyText(emptyText))
    }

    /**
     * 设置默认加载出错页面图标
     *
     * @param errorImgID errorImgID
     */
    override fun setDefaultLoadErrorImg(errorImgID: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultLoadErrorImg(errorImgID))
    }

    /**
     * 设置默认加载出错页面文字描述
     *
     * @param errorText errorText
     */
    override fun setDefaultLoadErrorText(errorText: String) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultLoadErrorText(errorText))
    }

    /**
     * 设置默认网络断开状态页面图标
     *
     * @param imgID imgID
     */
    override fun setDefaultNetDisconnectImg(imgID: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultNetDisconnectImg(imgID))
    }

    /**
     * 设置默认网络断开状态页面描述文字
     *
     * @param disconnectText disconnectText
     */
    override fun setDefaultNetDisconnectText(disconnectText: String) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultNetDisconnectText(disconnectText))
    }

    override fun setDefaultThemeColor(defaultThemeColor: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultThemeColor_2(defaultThemeColor))
    }

    override fun setDefaultStatusTextColor(defaultStatusTextColor: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultStatusTextColor_2(defaultStatusTextColor))
    }

    /**
     * 设置默认状态布局所覆盖的布局颜色（必须是最外层的布局颜色）
     * 因不是控件的backgroud颜色，所以不叫setDefaultLayoutsBackgroundColor，而要叫setDefaultLayoutsBackgroundResource
     *
     * @param defaultBackgroundResource defaultBackgroundResource
     */
    override fun setDefaultLayoutsBackgroundResource(defaultBackgroundResource: Int) {
        getViewDelegate().build(getViewDelegate().statusLayoutManagerBuilder?.setDefaultLayoutsBackgroundResource(defaultBackgroundResource))
    }

    /**********************************状态布局**********************************/
    abstract fun initSheetHeight(): Int

}
