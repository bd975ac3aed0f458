/*
 * Generic base dialog that builds a shared frame (rounded root, optional toolbar from a ViewStub,
 * and a container that hosts the subclass's ViewBinding), sizes and positions its window on start,
 * and routes its ViewModel's LiveData events to progress dialogs, loading dialogs and status
 * layouts through CommonViewDelegate. The binding and view model are created by reflection from
 * the generic type arguments. During attach, the view model is registered as a lifecycle observer.
 * onCreateView inflates and caches the frame once, and onViewCreated then sets up the toolbar,
 * initView, the observers and initData in that order. onResume, onPause, onHiddenChanged and
 * setUserVisibleHint all feed setUserVisible, which fires onVisible or onInVisible only when
 * visibility changes and posts initLazyData once. Throwables caught in these hooks go to
 * CyroVoCoreConfig.throwable.
 */
package com.cyrovo.lib_core.dialog.dialog_fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SizeUtils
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
 *@details ：弹窗基类
 */
abstract class BaseDialogFragment<VB : ViewBinding, VM : BaseViewModel> : DialogFragment(),
    IBaseView, OnToolBarClickListener {


    /**
     * Cached frame view. onCreateView inflates it only while it is null, so a recreated view
     * reuses the same hierarchy and binding.
     */
    private var rootView: View? = null
    /**
     * Set only when enabledVisibleToolBar() returns true and the ViewStub is inflated; otherwise
     * it stays null.
     */
    private var topBarView: View? = null
    /**
     * Last visibility reported to subclasses, so onVisible/onInVisible fire only on a change.
     * onDestroyView resets it to false.
     */
    private var isFVisible = false//标记 Fragment 是否可见
    /**
     * Once set it is never cleared in this class, so initLazyData is posted at most once per
     * instance.
     */
    private var isInitLazyData = false//标志位，是否进行过 lazy 加载 {懒加载只允许进行一次}

    /**
     * Created on demand by initBaseCommonComponentView or getViewDelegate. Both use
     * requireContext(), so this needs the fragment to be attached.
     */
    private var componentView: CommonViewDelegate? = null


    //toolbar
    private var commonToolbarView: CyroVoToolBarView? = null


    //相关基础UI视图
    private var baseRootLayout: CyroVoRoundLinearLayout? = null
    /**
     * Hosts binding.root and is the default view the status layout covers.
     */
    private var childContainerLayout: CyroVoRoundFrameLayout? = null

    /**
     * Becomes true only in onDestroy, not in onDestroyView, and is cleared again at each
     * onCreateView. The dialog helpers and the posted lazy load check it.
     */
    private var isViewDestroy = false //The view is not yet destroyed

    /**
     * Weak reference to the host activity, set during attach. getBaseActivity returns null before
     * attach or once the activity has been collected.
     */
    private var viewRef: Reference<Activity>? = null
    /**
     * Stays false until the view model is added as a lifecycle observer. Until then setUserVisible
     * ignores every visibility change.
     */
    private var isAttachViewModelOk = false

    /**
     * The first access, in onCreateView through binding.root, inflates the binding by reflection;
     * later accesses return that same instance.
     */
    val binding: VB by lazy {
        initViewBinding()
    }

    /**
     * The first access happens in attachViewModelAndLifecycle during onAttach, which needs the
     * fragment already attached for ViewModelProvider.
     */
    val viewModel: VM by lazy {
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Window parameters are reapplied each time the fragment starts, once the dialog and its
        // window exist.
        initWindow()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Dismissing first keeps super.show from adding a fragment that is already added.
        if (isAdded) {
            dismiss()
        }
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (isAdded) {
            dismiss()
        }
        return super.show(transaction, tag)
    }

    private fun initWindow() {
        dialog?.window?.let {
            // A transparent background lets the rounded corners of the frame show. Zero decor
            // padding lets MATCH_PARENT span the full screen width.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setPadding(0, 0, 0, 0) //消除边距
            // The attributes object is changed in place and then assigned back; the assignment is
            // what makes the window apply the new values.
            val attributes = it.attributes
            setWindowParams(attributes)
            it.attributes = attributes
        }
    }

    /**
     * By default the window is full width, uses the subclass's height, sits at the bottom and uses
     * the common dialog animation. Overrides can change any of these.
     */
    open fun setWindowParams(params: WindowManager.LayoutParams) {
        params.width = initWidth()
        params.height = initHeight()
        params.windowAnimations = initWindowAnimations()
        params.gravity = initGravity()
    }

    open fun initGravity():Int{
        return Gravity.BOTTOM
    }

    open fun initWindowAnimations():Int{
        return R.style.dialogFragmentCommonAnim
    }

    open fun initWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Window height in pixels or a ViewGroup.LayoutParams constant such as WRAP_CONTENT.
     */
    abstract fun initHeight(): Int

    /**
     * android6.0之前调用
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On newer APIs the framework calls both onAttach overloads. The opposite version checks
        // make onAttachToContext run from only one of them.
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity)
        }
    }

    /**
     * android6.0及之后调用
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (Build.VERSION.SDK_INT >= 23) {
            onAttachToContext(context)
        }
    }

    private fun onAttachToContext(context: Context) {
        try {
            // If the context is not an Activity, the cast throws. The view model is then never
            // attached, and the visibility callbacks stay inert.
            viewRef = WeakReference(context as Activity)
            attachViewModelAndLifecycle()
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    /**
     * 加入监听
     */
    private fun attachViewModelAndLifecycle() {
        // Reading viewModel here creates it, and the instance then follows this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        isAttachViewModelOk = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clearing the flag lets the dialog helpers work again after a new view is created.
        isViewDestroy = false
        try {
            // The title feature is removed before any content is set on the dialog.
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);

            initBaseCommonComponentView()
            // Only the first call builds the frame, the toolbar and the status cover. Later calls
            // return the cached rootView unchanged.
            if (rootView == null){
                rootView = inflater.inflate(R.layout.dialog_fragment_base, container, false)
                baseRootLayout = rootView!!.findViewById(R.id.ll_base_root)
                val toolbarVs = rootView!!.findViewById<ViewStub>(R.id.vs_toolbar)
                childContainerLayout = rootView!!.findViewById(R.id.fl_container)
                if (enabledVisibleToolBar()) {
                    //初始化toolBar
                    val toolbarLayoutId = getToolBarLayoutResId()
                    // The stub takes its layout from getToolBarLayoutResId() before inflation.
                    toolbarVs.layoutResource = toolbarLayoutId
                    topBarView = toolbarVs.inflate()
                }
                // Reading binding.root triggers the reflective inflation of the subclass layout.
                childContainerLayout!!.addView(binding.root)
                //根据需要设置状态视图遮盖层
                initStatusLayoutCoverView()
            }
        } catch (e: Throwable) {
            // If inflation fails here, rootView may still be null, and null is returned as the
            // fragment's view.
            catchThrowable(e)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The activity can be destroyed between view creation and this callback; in that case
            // setup is skipped entirely.
            if(isActivityDestroyed()){
                log("onViewCreated fragment刚创建，Activity就destroy了！")
                return
            }
            // The toolbar must be found before initView, because setRound reads
            // getCommonToolBarView(). Observers are registered before initData so that events
            // posted there are received.
            initCommonToolBar()
            initView(getRootView()!!, savedInstanceState)
            initUIChangeLiveDataCallBack()
            initData()
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    private fun initStatusLayoutCoverView() {
        var container: View? = null

        // A nonzero id makes the status layout cover that view inside the frame. Zero means it
        // covers the whole content container.
        if (getCoverStatusLayoutResId() != 0) {
            container = getRootView()?.findViewById(getCoverStatusLayoutResId())
        } else {
            container = childContainerLayout
        }

        CyroVoLogger.d("status layout","status layout cover container view $container")


        // When no container is found, no status layout is built and only an error is logged.
        container?.let {
            buildStatusView(it)
        }?: run {
            CyroVoLogger.e("status layout","status layout cover container view is null")
        }
    }

    /**
     * 仅设置包裹在视图外面的那层背景
     */
    override fun setBackgroundColor(color: Int) {
        // Only the content container is colored; the rounded root and the toolbar keep their own
        // backgrounds.
        childContainerLayout?.setBackgroundColor(color)
    }

    /**
     * @Description 根据Vb创建ViewBinding
     * @Return VB
     */
    private fun initViewBinding(): VB {
        // The concrete class must extend BaseDialogFragment<X, Y> directly, so that
        // genericSuperclass is parameterized. A subclass of that concrete class would fail this
        // cast.
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<VB>
        // Every generated ViewBinding class has a static inflate(LayoutInflater), which is why
        // invoke takes a null receiver.
        val method = clazz.getMethod("inflate", LayoutInflater::class.java)
        return method.invoke(null, layoutInflater) as VB
    }

    /**
     * @Description 根据VM实例化ViewModel
     * @Return VM
     */
    private fun initViewModel(): VM {
        // Index 1 is VM; the same direct-subclass rule applies. The provider is scoped to this
        // fragment.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        return ViewModelProvider(this).get(clazz)
    }


    override fun initView(rootView:View, savedInstanceState: Bundle?) {
        // Subclasses that override initView should call super to keep the rounded corners.
        setRound()
    }

    override fun getCoverStatusLayoutResId(): Int = 0

    /**
     * 设置圆角
     */
    private fun setRound(){
        //设置圆角值
        val arraySize = floatArrayOf(
            SizeUtils.dp2px(10f).toFloat(),
            SizeUtils.dp2px(10f).toFloat(),
            0F,
            0F)//上左、上右、下右、下左
        // Order is top-left, top-right, bottom-right, bottom-left. For example, at density 3 the
        // 10dp top corners are 30px and the bottom corners are square.
        baseRootLayout?.setRoundEasyArraySize(arraySize)
        if(enabledVisibleToolBar()){
            //ToolBar需要设置上面的圆角
            getCommonToolBarView()?.setRoundEasyArraySize(floatArrayOf(arraySize[0],arraySize[1]))
            //当前内容视图需要处理下方的圆角
            childContainerLayout?.setRoundEasyArraySize(floatArrayOf(0F,0F,arraySize[2],arraySize[3]))
        }else{
            //设置上一层的内容视图的圆角
            childContainerLayout?.setRoundEasyArraySize(arraySize)
        }
    }

    open fun initUIChangeLiveDataCallBack() {
        //请求过程中弹窗事件回调处理
        viewModel.apply {
            // Observers are tied to viewLifecycleOwner. They are dropped in onDestroyView and
            // added again on each onViewCreated.
            showProgressDialogMuLd.observe(viewLifecycleOwner){
                this@BaseDialogFragment.showProgressDialog(it.isCancel,it.text)
            }
            updateProgressMuLd.observe(viewLifecycleOwner){
                this@BaseDialogFragment.updateProgress(it)
            }
            hideProgressDialogMuLd.observe(viewLifecycleOwner){
                this@BaseDialogFragment.hideProgressDialog()
            }
            showLoadingDialogMuLd.observe(viewLifecycleOwner){
                this@BaseDialogFragment.showLoadingDialog(it)
            }
            hideLoadingDialogMuLd.observe(viewLifecycleOwner){
                this@BaseDialogFragment.hideLoadingDialog()
            }
            //基类默认实现的状态视图隐藏、显示，子类可根据情况进行重写
            showEmptyLayoutMuLd.observe(viewLifecycleOwner){ this@BaseDialogFragment.showEmptyLayout() }
            showLoadingLayoutMuLd.observe(viewLifecycleOwner){ this@BaseDialogFragment.showLoadingLayout() }
            showLoadErrorLayoutMuLd.observe(viewLifecycleOwner){ this@BaseDialogFragment.showLoadErrorLayout() }
            showNetDisconnectLayoutMuLd.observe(viewLifecycleOwner){ this@BaseDialogFragment.showNetDisconnectLayout() }
            hideStatusLayoutMuLd.observe(viewLifecycleOwner){ this@BaseDialogFragment.hideStatusLayout() }

            // This closes the whole host activity, not just this dialog.
            finishAcMuLd.observe(viewLifecycleOwner){ this@BaseDialogFragment.finishAc() }
        }
    }

    override fun initData() {}


    override fun finishAc() {
        // Does nothing when the fragment is not attached.
        activity?.finish()
    }

    private fun isActivityDestroyed(): Boolean {
        // Reports false when there is no activity.
        return activity?.isDestroyed?:false
    }

    override fun onResume() {
        super.onResume()
        try {
            log("fragment onResume:${super.isResumed()};isVisible:${super.isVisible()};isHidden:${super.isHidden()};getUserVisibleHint:${super.getUserVisibleHint()};isAdded:${super.isAdded()}")
            // userVisibleHint is true by default, so resuming counts as visible unless the hint
            // was set to false.
            setUserVisible(userVisibleHint)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    /**
     * Can run before attach; setUserVisible ignores the call until the view model is attached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            log("fragment visible setUserVisibleHint:${super.isResumed()};${super.isVisible()};${super.isHidden()};${super.getUserVisibleHint()};${super.isAdded()}")
            setUserVisible(isVisibleToUser)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            log("fragment visible onHiddenChanged:${super.isResumed()};${super.isVisible()};${super.isHidden()};${super.getUserVisibleHint()};${super.isAdded()}")
            // Hidden maps to invisible and shown to visible.
            setUserVisible(!hidden)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            log("fragment visible onPause:${super.isResumed()};${super.isVisible()};${super.isHidden()};${super.getUserVisibleHint()};${super.isAdded()}")
            // Pausing always reports the dialog as invisible.
            setUserVisible(false)
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }
    /**
     * The lock is on this instance, so the check and update of isFVisible happen together.
     */
    @Synchronized
    private fun setUserVisible(isUserVisible: Boolean) {
        //加入监听之前不处理可见性变化
        if (!isAttachViewModelOk) {
            return
        }
        log("[setUserVisible]isUserVisible:[$isUserVisible]")
        // Only transitions count. For example, onResume(true) followed by setUserVisibleHint(true)
        // calls onUserVisible only once.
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

    /**交给所在的BaseActivity处理返回*/
    override fun onBackPressed() {
        try {
            // Only a BaseActivity host gets the back press; otherwise nothing happens. The dialog
            // itself is not dismissed here.
            if (getBaseActivity() != null && getBaseActivity() is BaseActivity<*, *>) {
                getBaseActivity()!!.onBackPressed()
            }
        } catch (e: Throwable) {
            catchThrowable(e)
        }
    }

    /**
     * Fragment page show to the user
     */
    private fun onUserVisible() {
        log("[onUserVisible]")
        onVisible()
        // onVisible runs first, then the one-time lazy load is scheduled.
        doInitLazyData()
    }

    /**
     *Fragment pages are hidden from the user
     */
    private fun onUserVisibleHint() {
        log("[onUserVisibleHint]")
        onInVisible()
    }

    /**Fragment page is hidden from the user*/
    open fun onInVisible() {}

    /**Fragment page becomes visible to the user*/
    open fun onVisible() {}

    /**
     * lazy data loading methods {lazy loading is allowed only once}
     */
    private fun doInitLazyData() {
        // The flag is set before posting. If the post never runs, lazy data is still not retried.
        if (!isInitLazyData) {
            isInitLazyData = true
            postInitLazyData()
        }
    }

    private fun postInitLazyData() {
        // Posting to the root view defers the load until after the current message. With no root
        // view, nothing is posted.
        getRootView()?.post {
            //        Activity不等于null说明Activity还存活，然后判断Activity是否在结束的过程中
            val isActivityExist = (activity != null && !requireActivity().isFinishing)
            if (!isViewDestroyed && isActivityExist) {
                initLazyData()
            }
        }
    }

    override fun initLazyData() {
    }


    /**
     * Open so subclasses can change when helpers treat the view as destroyed.
     */
    open val isViewDestroyed: Boolean
        get() = isViewDestroy

    override fun onDestroyView() {
        super.onDestroyView()
        // 界面销毁时重置可见状态
        isFVisible = false
    }

    override fun getRootView(): View? {
        return rootView
    }

    override fun onDestroy() {
        // The flag is set before super.onDestroy, so a pending lazy load and later dialog calls
        // are skipped.
        isViewDestroy = true
        super.onDestroy()
    }

    /**
     * 在子类里面重写该方法来使用默认的返回键返回，而不必处理processBackPressed
     */
    override fun enabledDefaultBack(): Boolean = true

    private fun initBaseCommonComponentView(){
        // Creates the delegate once; requireContext() throws if the fragment is not attached.
        if (componentView == null) componentView = CommonViewDelegate(requireContext())
    }

    private fun log(msg: String){
        CyroVoLogger.i("BaseFragment","${javaClass.simpleName} $msg")
    }

    /**
     * Every dialog and status call goes through this, so the delegate exists even if onCreateView
     * never ran.
     */
    private fun getViewDelegate(): CommonViewDelegate {
        if(componentView == null){
            componentView = CommonViewDelegate(requireContext())
        }
        return componentView!!
    }


    /*************************************************
     * BaseActivity 相关可复写方法
     ***********************************************/
    open fun processBackPressed(): Boolean { return false }

    open fun getBaseActivity(): Activity? {
        // Null before attach or after the activity is collected.
        return viewRef?.get()
    }

    /*************************************************
     * 异常统一处理拦截
     ***********************************************/
    /**
     * 捕获异常
     */
    private fun catchThrowable(throwable: Throwable) {
        // Every throwable caught in this class ends up in this single handler.
        CyroVoCoreConfig.throwable(throwable)
    }

    /***********************统一管理Fragment内部的toolBar************************************************/

    /**
     *初始化并加载Toolbar
     */
    open fun initCommonToolBar(){
        // The toolbar is looked up inside the cached frame. rootView!! requires onCreateView to
        // have succeeded, and the method stops here when no toolbar is found.
        commonToolbarView = rootView!!.findViewById(R.id.toolBarView)

        if (!hasCommonToolBar()) return
        // This fragment receives toolbar clicks through onClickToolBarView.
        commonToolbarView!!.setToolBarClickListener(this)
        // The left image is shown only when default back is enabled.
        setToolBarViewVisible(enabledDefaultBack(), CyroVoToolBarView.ViewType.LEFT_IMAGE)
    }

    open fun hasCommonToolBar(): Boolean {
        return commonToolbarView != null
    }

    override fun getToolBarLayoutResId(): Int {
        return when (initCommonToolBarBg()) {
            CyroVoToolBarView.ToolBarBg.WHITE -> R.layout.include_common_white_toolbar
            else -> R.layout.include_common_white_toolbar
        }
    }

    override fun initCommonToolBarBg(): CyroVoToolBarView.ToolBarBg {
        return CyroVoToolBarView.ToolBarBg.WHITE
    }

    /**
     * The toolbar is off by default; return true to inflate the stub.
     */
    override fun enabledVisibleToolBar(): Boolean = false

    override fun setToolBarTitle(title: String): CyroVoToolBarView? {
        // Each toolbar setter returns null when there is no toolbar; otherwise it returns whatever
        // the toolbar call returns.
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setCenterText(title)
    }

    override fun setToolBarTitle(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setCenterText(resId)
    }

    override fun setToolBarTitleColor(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setCenterTextColor(resId)
    }

    override fun setToolBarTitleColorInt(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setCenterTextColorInt(resId)
    }

    override fun setRightImageScaleType(scaleType: ImageView.ScaleType): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setRightImageScaleType(scaleType)
    }

    override fun setRightImage(bm: Bitmap): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setRightImage(bm)
    }

    override fun setToolBarRightImage(drawable: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setRightImage(drawable)
    }


    open fun getTopToolBar(): View? {
        return topBarView
    }

    open fun getCommonToolBarView(): CyroVoToolBarView? {
        return commonToolbarView
    }

    override fun setToolBarLeftText(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setLeftText(resId)
    }

    override fun setToolBarLeftText(text: String): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setLeftText(text)
    }

    override fun setToolBarLeftTextColor(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setLeftTextColor(resId)
    }

    override fun setToolBarLeftTextColorInt(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setLeftTextColorInt(resId)
    }

    override fun setToolBarRightText(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setRightText(resId)
    }

    override fun setToolBarRightText(text: String): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setRightText(text)
    }

    override fun setToolBarRightTextColor(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setRightTextColor(resId)
    }

    override fun setToolBarRightTextColorInt(resId: Int): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setRightTextColorInt(resId)
    }

    override fun setToolBarBottomLineVisible(isVisible: Boolean): CyroVoToolBarView? {
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.showBottomLine(isVisible)
    }

    override fun setToolBarViewVisible(isVisible: Boolean, vararg events: CyroVoToolBarView.ViewType): CyroVoToolBarView? {
        // The vararg is spread through to the toolbar unchanged.
        return if (!hasCommonToolBar()) null else getCommonToolBarView()?.setToolBarViewVisible(isVisible, *events)
    }

    override fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType) {
        when (event) {
            // The left image dismisses only this dialog, unlike onBackPressed, which hands the
            // press to the activity.
            CyroVoToolBarView.ViewType.LEFT_IMAGE -> if (enabledDefaultBack()) {
                this.dismiss()
            }
            else -> {}
        }
    }

    override fun enabledImmersion(): Boolean {
        return true
    }

    override fun enbaleFixImmersionAndEditBug(): Boolean {
        return false
    }

    private fun canUsedImmersionBar(): Boolean =
        getBaseActivity() != null && getBaseActivity() is BaseActivity<*, *> && (getBaseActivity() as BaseActivity<*, *>).enabledImmersion() && enabledImmersion()

    /*****************************加载弹窗相关******************************************************/

    override fun showProgressDialog(text: CharSequence) {
        // After onDestroy, show and hide calls are both skipped, so an open dialog is not hidden
        // here.
        if(!isViewDestroyed)getViewDelegate().showProgressDialog(text)
    }

    override fun showProgressDialog(isCancel: Boolean,text: CharSequence) {
        if(!isViewDestroyed)getViewDelegate().showProgressDialog(isCancel,text)
    }

    override fun updateProgress(progress: Float) {
        if(!isViewDestroyed)getViewDelegate().updateProgress(progress)
    }

    override fun hideProgressDialog() {
        if(!isViewDestroyed)getViewDelegate().hideProgressDialog()
    }

    override fun showLoadingDialog() {
        if(!isViewDestroyed)getViewDelegate().showLoadingDialog()
    }

    override fun showLoadingDialog(isCancel: Boolean) {
        if(!isViewDestroyed)getViewDelegate().showLoadingDialog(isCancel)
    }
    override fun hideLoadingDialog() {
        if(!isViewDestroyed)getViewDelegate().hideLoadingDialog()
    }

    /**********************封装设置自定义状态栏方法********************************/
    private fun buildStatusView(contentView: View) {
        log("[buildStatusView]contentView：$contentView")
        getViewDelegate().initStatusLayout(contentView)
        // Subclasses customize the delegate's builder here. The !! requires initStatusLayout to
        // have created that builder.
        val builder = buildCustomStatusLayoutView(getViewDelegate().statusLayoutManagerBuilder!!)
        // The default retry listener is set only when the subclass did not supply one, and it
        // forwards to statusLayoutRetry.
        if (builder.onStatusRetryClickListener == null) {
            getViewDelegate().setDefaultStatusListener(object : OnStatusRetryClickListener {
                override fun onClickRetry(
                    view: View,
                    status: StatusLayoutType
                ) {
                    statusLayoutRetry(view, status)
                }
            })
        }
        getViewDelegate().build(builder)
    }

    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        return builder
    }

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        //子类重写
    }

    /**
     * Unlike the dialog helpers, the status layout calls do not check isViewDestroyed.
     */
    override fun showEmptyLayout(){
        getViewDelegate().showEmptyLayout()
    }

    override fun showLoadingLayout(){
        getViewDelegate().showLoadingLayout()
    }

    override fun showLoadErrorLayout(){
        getViewDelegate().showLoadErrorLayout()
    }

    override fun showNetDisconnectLayout(){
        getViewDelegate().showNetDisconnectLayout()
    }

    override fun hideStatusLayout(){
        getViewDelegate().hideStatusLayout()
    }

    override fun showCustomLayout(
        customLayoutID: Int,
        onStatusCustomClickListener: OnStatusCustomClickListener,
        vararg clickViewID: Int
    ) {
        getViewDelegate().showCustomLayout(customLayoutID, onStatusCustomClickListener, *clickViewID)
    }

    fun getDefaultEmptyLayout(): DefaultStatusLayout?{
        return getViewDelegate().getEmptyLayout()
    }

    fun getDefaultLoadErrorLayout(): DefaultStatusLayout?{
        return getViewDelegate().getLoadErrorLayout()
    }

    override fun setDefaultEmptyImg(emptyImgID: Int) {
        // Each setter changes the stored builder and rebuilds the status layout; with no builder,
        // build receives null.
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
}
