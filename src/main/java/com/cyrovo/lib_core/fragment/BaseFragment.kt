/*
 * Base class for screens built on a ViewBinding and a BaseViewModel, both resolved by reflection
 * from the subclass's type arguments. On attach, the ViewModel is created and registered as a
 * lifecycle observer. onCreateView then wraps the binding root in the shared activity_base layout,
 * with an optional toolbar stub and a container FrameLayout. onViewCreated applies the status bar
 * style, the toolbar, initView, the ViewModel LiveData observers and initData, in that order.
 * onResume, onPause, setUserVisibleHint and onHiddenChanged all funnel into setUserVisible, which
 * fires onVisible/onInVisible and a one-time posted initLazyData. Dialogs and status layouts are
 * forwarded to a lazily created CommonViewDelegate, and lifecycle exceptions go to
 * CyroVoCoreConfig.throwable.
 */
package com.cyrovo.lib_core.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.config.CyroVoCoreConfig
import com.cyrovo.lib_core.inner.IBaseView
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.log.CyroVoLogger
import com.cyrovo.lib_core.viewmodel.BaseViewModel
import com.cyrovo.lib_core.widget.CommonViewDelegate
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.statuslayout.DefaultStatusLayout
import com.cyrovo.lib_core.widget.statuslayout.OnStatusCustomClickListener
import com.cyrovo.lib_core.widget.statuslayout.OnStatusRetryClickListener
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * 1.绑定ViewBinding和ViewModel
 * 2.生命周期感知(自动注册ViewModel到lifecycle中);
 * 3.ViewModel中发出UI修改通知后执行相应操作;
 * 4.commonToolbarView无需findViewById直接使用;
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment(), IBaseView,
  OnToolBarClickListener {

  /**
   * Last visibility reported through setUserVisible, so repeated visible or invisible signals are
   * ignored. It is cleared in onDestroyView so a recreated view reports visible again.
   */
  private var isFVisible = false
  /**
   * Set only in onDestroy, not in onDestroyView, so dialog calls and lazy loading stay allowed
   * while the view is torn down but the fragment is alive.
   */
  private var isViewDestroy = false
  /**
   * Never reset once true, so initLazyData is posted at most once per fragment instance, even
   * across view recreation.
   */
  private var isInitLazyData = false
  /**
   * Becomes true only after the ViewModel was added as a lifecycle observer. Until then
   * setUserVisible drops every call, for example a setUserVisibleHint that arrives before attach.
   */
  private var isAttachViewModelOk = false
  /**
   * Weak reference to the host activity, captured on attach and read by getBaseActivity(). It can
   * yield null once the activity is collected.
   */
  private var viewRef: Reference<Activity>? = null
  /**
   * Survives onDestroyView: onCreateView inflates only while this is null, so a later view
   * creation returns the same root.
   */
  private var rootViewField: View? = null

  /**
   * Looked up by id in initCommonToolBar. It stays null when the toolbar stub was not inflated,
   * which turns every toolbar setter into a no-op returning null.
   */
  private var commonToolbarView: CyroVoToolBarView? = null
  /**
   * The view inflated from the toolbar ViewStub; null unless enabledVisibleToolBar() returned true
   * during onCreateView.
   */
  private var topBarView: View? = null

  // BaseFragment布局activity_base.xml中自带的FrameLayout.
  private var childContainerLayout: FrameLayout? = null

  // 将页面所有和组件相关的操作都转移给此虚拟View.
  private var componentView: CommonViewDelegate? = null

  /**
   * First access inflates through initViewBinding. In the normal flow that happens in
   * onCreateView, when binding.root is added to the container.
   */
  val binding: VB by lazy { initViewBinding() }
  /**
   * First access happens in attachViewModelAndLifecycle during attach, so the ViewModel exists
   * before any view callback.
   */
  val viewModel: VM by lazy { initViewModel() }

  /**
   * The androidx onAttach(Context) also calls the deprecated onAttach(Activity) when the host is
   * an activity. The opposite SDK checks in the two overrides make exactly one of them run
   * onAttachToContext.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      onAttachToContext(context)
    }
  }

  @Suppress("DEPRECATION")
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      onAttachToContext(activity)
    }
  }

  /**
   * A context that is not an Activity makes the cast throw; the exception is caught,
   * isAttachViewModelOk stays false and all later visibility callbacks do nothing.
   */
  private fun onAttachToContext(context: Context) {
    try {
      viewRef = WeakReference(context as Activity)
      attachViewModelAndLifecycle()
    } catch (e: Throwable) {
      catchThrowable(e)
    }
  }

  /**
   * The flag is set after addObserver succeeds, so a failure while creating the ViewModel leaves
   * visibility handling disabled.
   */
  private fun attachViewModelAndLifecycle() {
    lifecycle.addObserver(viewModel)
    isAttachViewModelOk = true
  }

  /**
   * 方法addView 不会将内部的View直接添加到全局, 因为当传入的attachToRoot为false时，它就不会附加到全局。
   */
  override fun onCreateView(
    inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    // The delegate is created before the layout because initStatusLayoutCoverView below builds the
    // status layouts through it.
    try {
      // 初始化页面的多状态父类.
      initBaseCommonComponentView()
      // Inflation and container setup run once per instance; later calls skip to returning the
      // stored root.
      if (rootViewField == null) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootViewField = inflater.inflate(R.layout.activity_base, viewGroup, false)
        val toolbarVs: ViewStub = rootViewField!!.findViewById(R.id.vs_toolbar)
        childContainerLayout = (rootViewField!!.findViewById(R.id.fl_container) as FrameLayout)
        // 初始化公共标题栏VS
        if (enabledVisibleToolBar()) {
          // The stub's layoutResource must be set before inflate(), which replaces the stub with
          // that layout.
          val toolbarLayoutId = getToolBarLayoutResId()
          toolbarVs.layoutResource = toolbarLayoutId
          topBarView = toolbarVs.inflate()
        }
        // Adding binding.root here triggers the lazy reflective inflation when nothing accessed
        // binding earlier.
        childContainerLayout!!.addView(binding.root)
        // 执行初始化状态统一覆盖.
        initStatusLayoutCoverView()
      }

    } catch (e: Throwable) {
      catchThrowable(e)
    }
    // Null if an exception was thrown before rootViewField was assigned.
    return rootViewField
  }

  @CallSuper
  override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
    super.onViewCreated(rootView, savedInstanceState)
    try {
      // An activity destroyed in the meantime skips all initialization below.
      if (isActivityDestroyed()) {
        log("onViewCreated fragment刚创建，Activity就destroy了！")
        return
      }

      // init.
      initImmersionBar()
      initCommonToolBar()
      initView(getRootView()!!, savedInstanceState)
      // Observers are tied to viewLifecycleOwner, so they are removed with the view and registered
      // again when the view is recreated.
      initUIChangeLiveDataCallBack()
      initData()
    } catch (e: Throwable) {
      catchThrowable(e)
    }
  }

  /**
   * 初始化页面状态-覆盖布局.
   * 如果getCoverStatusLayoutResId()无返回值，则使用childContainerLayout为覆盖状态统一覆盖View.
   */
  private fun initStatusLayoutCoverView() {
    // 0 means no override, which selects childContainerLayout as the view the status layouts
    // cover.
    val contentViewRID = getCoverStatusLayoutResId()
    val container: View? = if (contentViewRID != 0) {
      // 如果使用#getCoverStatusLayoutResId()重写，则为指定的RID布局进行统一覆盖状态.
      getRootView()?.findViewById<View>(contentViewRID)
    } else {
      // 默认使用childContainerLayout作为统一覆盖状态的父布局.
      childContainerLayout
    }
    CyroVoLogger.d("status layout", "status layout cover container view $container")
    // The error branch runs when the given id is not found in the root, and then no status layout
    // is built.
    container?.let { buildStatusView(it) } ?: kotlin.run {
      CyroVoLogger.e("status layout","status layout cover container view is null")
    }
  }

  /**
   * Only the content container is coloured; the toolbar area keeps its own background.
   */
  override fun setBackgroundColor(@ColorInt bgColor: Int) {
    childContainerLayout?.setBackgroundColor(bgColor)
  }

  /**
   * Needs the direct superclass to be parameterized. For a subclass declared with
   * BaseFragment<FragmentHomeBinding, HomeViewModel>, index 0 is FragmentHomeBinding, and its
   * static inflate(LayoutInflater) is invoked with a null receiver. An intermediate generic
   * subclass without concrete arguments makes the casts fail.
   */
  private fun initViewBinding(): VB {
    val superClass: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
    val clazz: Class<VB> = superClass.actualTypeArguments[0] as Class<VB>
    val method: Method = clazz.getMethod("inflate", LayoutInflater::class.java)
    return method.invoke(null, layoutInflater) as VB
  }

  /**
   * Index 1 is the ViewModel class. ViewModelProvider(this) scopes it to this fragment's
   * ViewModelStore, so the same instance is returned across configuration changes.
   */
  private fun initViewModel(): VM {
    val superClass = javaClass.genericSuperclass as ParameterizedType
    val clazz = superClass.actualTypeArguments[1] as Class<VM>
    return ViewModelProvider(this).get(clazz)
  }

  override fun initView(rootView: View, savedInstanceState: Bundle?) {
  }

  override fun initData() {
  }

  /**
   * Reports false when there is no activity at all.
   */
  private fun isActivityDestroyed(): Boolean {
    return activity?.isDestroyed ?: false
  }

  /**
   * True only after onDestroy, not after onDestroyView.
   */
  open fun isViewDestroyed(): Boolean = isViewDestroy


  /**
   * Reuses userVisibleHint, which defaults to true. A fragment added directly reports visible on
   * resume, while ViewPager pages whose hint is false stay invisible.
   */
  override fun onResume() {
    super.onResume()
    try {
      log("fragment onResume:$isResumed;isVisible:$isVisible;isHidden:$isHidden;getUserVisibleHint:$userVisibleHint;isAdded:$isAdded")
      setUserVisible(userVisibleHint)
    } catch (e: Throwable) {
      catchThrowable(e)
    }
  }

  // 优先于onResume和onHiddenChanged.
  // fragment在viewpager中保存生命周期，延迟加载使用它.
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    // This can run before attach; setUserVisible then ignores it because isAttachViewModelOk is
    // still false.
    super.setUserVisibleHint(isVisibleToUser)
    try {
      log("fragment visible setUserVisibleHint:$isResumed;$isVisible;$isHidden;$userVisibleHint;$isAdded")
      setUserVisible(isVisibleToUser)
    } catch (e: Throwable) {
      catchThrowable(e)
    }
  }

  // fragment在activity中保存生命周期，延迟加载使用它.
  override fun onHiddenChanged(hidden: Boolean) {
    // The status bar style is reapplied because a show/hide switch can bring this fragment's
    // toolbar style back to the screen.
    super.onHiddenChanged(hidden)
    try {
      initImmersionBar()
      log("fragment visible onHiddenChanged:$isResumed;$isVisible;$isHidden;$userVisibleHint;$isAdded")
      setUserVisible(!hidden)
    } catch (e: Throwable) {
      catchThrowable(e)
    }
  }

  /**
   * Pausing always reports invisible, which mirrors onResume.
   */
  override fun onPause() {
    super.onPause()
    try {
      log("fragment visible onPause:$isResumed;$isVisible;$isHidden;$userVisibleHint;$isAdded")
      setUserVisible(false)
    } catch (e: Throwable) {
      catchThrowable(e)
    }
  }

  /**
   * Debounces the visibility signals. For example, onResume(true) followed by
   * setUserVisibleHint(true) calls onVisible once, and a later onPause calls onInVisible once.
   */
  @Synchronized
  private fun setUserVisible(isUserVisible: Boolean) {
    if (!isAttachViewModelOk) return
    log("[setUserVisible]isUserVisible:[$isUserVisible]")
    if (isUserVisible) {
      if (isFVisible) {
        return
      }
      isFVisible = true
      onUserVisible()
    } else {
      if (!isFVisible) {
        return
      }
      isFVisible = false
      onUserVisibleHint()
    }
  }

  /**
   * Forwards to the activity's onBackPressed only when the host is a BaseActivity; otherwise the
   * call does nothing.
   */
  override fun onBackPressed() {
    try {
      if (getBaseActivity() != null && getBaseActivity() is BaseActivity<*, *>) {
        getBaseActivity()!!.onBackPressed()
      }
    } catch (e: Throwable) {
      catchThrowable(e)
    }
  }

  /**
   * onVisible runs on every visible transition; doInitLazyData runs too but only acts on the
   * first.
   */
  private fun onUserVisible() {
    log("[onUserVisible]")
    onVisible()
    doInitLazyData()
  }

  private fun onUserVisibleHint() {
    log("[onUserVisibleHint]")
    onInVisible()
  }

  /**
   * Each ViewModel LiveData maps to one view method. A subclass that overrides this without
   * calling super loses these mappings. viewLifecycleOwner requires the view to exist, which is
   * why this is called from onViewCreated.
   */
  open fun initUIChangeLiveDataCallBack() {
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
    viewModel.finishAcMuLd.observe(viewLifecycleOwner) {
      finishAc()
    }
  }


  /**
   * Called when the fragment becomes visible to the user.
   */
  open fun onVisible() {}

  /**
   * Called when the fragment becomes invisible to the user.
   */
  open fun onInVisible() {}

  /**
   * Subclass hook for deferred loading, reached through postInitLazyData on the first visible
   * transition.
   */
  override fun initLazyData() {}

  /**
   * The flag is set before posting, so even if the posted check later skips initLazyData it is not
   * retried.
   */
  private fun doInitLazyData() {
    if (!isInitLazyData) {
      isInitLazyData = true
      postInitLazyData()
    }
  }

  /**
   * Posting to the root view defers loading until the view's message queue runs it. With a null
   * root nothing is posted, and because the flag is already set, no load ever happens.
   */
  private fun postInitLazyData() {
    getRootView()?.post(Runnable {
      // Checks activity for null first, because requireActivity() throws when detached.
      val activityNOFinishing = activity != null && !requireActivity().isFinishing
      if (!isViewDestroyed() && activityNOFinishing) {
        initLazyData()
      }
    })
  }

  /**
   * Clearing the flag lets the next visible transition on a recreated view call onVisible again.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    isFVisible = false
  }

  override fun getRootView(): View? {
    return rootViewField
  }

  /**
   * The flag is set before super so checks running during destruction already see the fragment as
   * destroyed.
   */
  override fun onDestroy() {
    isViewDestroy = true
    super.onDestroy()
  }


  /**
   * Returns the activity held since attach, or null if it was never captured or has been
   * collected.
   */
  open fun getBaseActivity(): Activity? {
    return viewRef?.get()
  }

  private fun catchThrowable(e: Throwable) {
    // Exceptions from lifecycle callbacks go to CyroVoCoreConfig.throwable instead of escaping the
    // callback.
    CyroVoCoreConfig.throwable(e)
  }

  // ################################################################################
  // ############################common toolbar(include)

  /**
   * 是否启用标题栏左侧的默认返回按钮.
   */
  override fun enabledDefaultBack(): Boolean {
    // Default: the toolbar's left image is hidden and its clicks are ignored.
    return false
  }

  /**
   * 是否使用默认的TopBar的背景色-白色CommonToolBarBg.
   */
  override fun initCommonToolBarBg(): CyroVoToolBarView.ToolBarBg {
    // WHITE selects the white toolbar layout and the white fake status bar in initImmersionBar.
    return CyroVoToolBarView.ToolBarBg.WHITE
  }

  /**
   * Default: the toolbar stub is not inflated, so commonToolbarView stays null.
   */
  override fun enabledVisibleToolBar(): Boolean {
    return false
  }

  /**
   * The lookup searches the stored root for R.id.toolBarView, so the toolbar layout must use that
   * id. The left image's visibility follows enabledDefaultBack().
   */
  open fun initCommonToolBar() {
    commonToolbarView = rootViewField!!.findViewById(R.id.toolBarView)
    if (!hasCommonToolBar()) return
    commonToolbarView!!.setToolBarClickListener(this@BaseFragment)
    val enabledDefaultBack = enabledDefaultBack()
    setToolBarViewVisible(enabledDefaultBack, CyroVoToolBarView.ViewType.LEFT_IMAGE)
  }

  /**
   * Every toolbar setter checks this, so calling them without a toolbar returns null instead of
   * throwing.
   */
  open fun hasCommonToolBar(): Boolean {
    return commonToolbarView != null
  }

  /**
   * Both branches select the same layout, so each ToolBarBg value currently produces the white
   * toolbar.
   */
  override fun getToolBarLayoutResId(): Int {
    return when (initCommonToolBarBg()) {
      CyroVoToolBarView.ToolBarBg.WHITE -> R.layout.include_common_white_toolbar
      else -> R.layout.include_common_white_toolbar
    }
  }

  /**
   * The toolbar setters return the toolbar for chaining, or null when there is none.
   */
  override fun setToolBarTitle(title: String): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setCenterText(title) else null
  }

  override fun setToolBarTitle(titleResId: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setCenterText(titleResId) else null
  }

  override fun setToolBarTitleColor(colorResId: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setCenterTextColor(colorResId) else null
  }

  override fun setToolBarTitleColorInt(colorResId: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setCenterTextColorInt(colorResId) else null
  }


  /**
   * Same guard pattern as the title setters: forwards only when a toolbar was found.
   */
  override fun setRightImageScaleType(scaleType: ImageView.ScaleType): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setRightImageScaleType(
      scaleType) else null
  }

  override fun setRightImage(bitmap: Bitmap): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setRightImage(
      bitmap) else null
  }

  override fun setToolBarRightImage(resId: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setRightImage(
      resId) else null
  }

  override fun setToolBarLeftText(textId: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setLeftText(textId) else null
  }

  override fun setToolBarLeftText(text: String): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setLeftText(text) else null
  }

  override fun setToolBarLeftTextColor(colorResId: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setLeftTextColor(colorResId) else null
  }

  override fun setToolBarLeftTextColorInt(colorResInt: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setLeftTextColorInt(colorResInt) else null
  }

  override fun setToolBarRightText(textResId: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setRightText(textResId) else null
  }

  override fun setToolBarRightText(text: String): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setRightText(text) else null
  }

  override fun setToolBarRightTextColor(colorResId: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setRightTextColor(colorResId) else null
  }

  override fun setToolBarRightTextColorInt(colorResInt: Int): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.setRightTextColorInt(colorResInt) else null
  }

  override fun setToolBarBottomLineVisible(isVisible: Boolean): CyroVoToolBarView? {
    return if (hasCommonToolBar()) getCommonToolBarView()?.showBottomLine(isVisible) else null
  }

  /**
   * 设置TopBar中的控件是否可见
   */
  override fun setToolBarViewVisible(isVisible: Boolean, vararg events: CyroVoToolBarView.ViewType): CyroVoToolBarView? {
    // The events are spread again so the toolbar receives them as its own vararg.
    return if (hasCommonToolBar()) getCommonToolBarView()?.setToolBarViewVisible(
      isVisible, *events) else null
  }

  /**
   * Returns the raw inflated stub layout, which is null when the toolbar is disabled.
   */
  open fun getTopToolBar(): View? {
    return topBarView
  }

  open fun getCommonToolBarView(): CyroVoToolBarView? {
    return commonToolbarView
  }

  /**
   * Only LEFT_IMAGE is handled, and only while enabledDefaultBack() is true; other toolbar events
   * are left to subclasses.
   */
  override fun onClickToolBarView(v: View, event: CyroVoToolBarView.ViewType) {
    when (event) {
      CyroVoToolBarView.ViewType.LEFT_IMAGE -> {
        // 左边返回按钮,交给所在Activity的返回处理.
        if (enabledDefaultBack()) {
          onBackPressed()
        }
      }
      else -> {}
    }
  }

  // ############################common toolbar(include)
  // ################################################################################
  // ##############################immersionBar(沉浸式)

  private fun canUsedImmersionBar(): Boolean {
    // Both the host BaseActivity and this fragment must enable immersion; any other host type
    // disables it.
    return if (getBaseActivity() == null ||
      getBaseActivity() !is BaseActivity<*, *> ||
      !(getBaseActivity() as BaseActivity<*, *>).enabledImmersion()) false else enabledImmersion()
  }

  /**
   * 根据需求，Fragment可以选择使用或者不使用沉浸式，默认启用.
   * 使用的前提是所在的BaseActivity已启用沉浸式.
   */
  override fun enabledImmersion(): Boolean {
    // Takes effect only when the host BaseActivity also enables immersion, as checked in
    // canUsedImmersionBar.
    return true
  }

  /**
   * 是否修复沉浸式状态栏和软键盘的兼容性bug.
   */
  override fun enbaleFixImmersionAndEditBug(): Boolean {
    // Passed as the second argument to both status bar calls in initImmersionBar.
    return false
  }

  /**
   * 设置沉浸式状态栏和状态栏的文字颜色.
   */
  open fun initImmersionBar() {
    // Called from onViewCreated and onHiddenChanged; returns early when there is no host or
    // immersion is disabled.
    if (getBaseActivity() == null) return
    if (!canUsedImmersionBar()) {
      return
    }
    // 设置沉浸式状态栏和状态栏的文字颜色
    val activity = getBaseActivity()!! as BaseActivity<*, *>
    // With a visible white toolbar the activity draws a white fake status bar; without a toolbar
    // the status bar is made transparent. Other toolbar backgrounds leave it unchanged.
    if (enabledVisibleToolBar()) {
      when (initCommonToolBarBg()) {
        CyroVoToolBarView.ToolBarBg.WHITE -> activity.setWhiteFakeStatus(R.id.ll_base_root,
          enbaleFixImmersionAndEditBug())
        else -> {}
      }
    } else {
      activity.setTransparentStatus(R.id.ll_base_root, enbaleFixImmersionAndEditBug())
    }
  }

  // #########################immersionBar()#######################################
  // ################################################################################
  // ################################################################################
  // ################################################################################
  // ##################################page manager

  // ###############################自定义加载弹窗
  override fun showProgressDialog(text: CharSequence) {
    // Each dialog method returns early after onDestroy, so late LiveData events or callbacks
    // cannot open dialogs on a destroyed fragment.
    if (isViewDestroyed()) {
      return
    }
    getViewDelegate().showProgressDialog(text)
  }

  override fun showProgressDialog(isCancel: Boolean, text: CharSequence) {
    if (isViewDestroyed()) {
      return
    }
    getViewDelegate().showProgressDialog(isCancel, text)
  }

  override fun updateProgress(progress: Float) {
    if (isViewDestroyed()) {
      return
    }
    getViewDelegate().updateProgress(progress)
  }

  override fun hideProgressDialog() {
    if (isViewDestroyed()) {
      return
    }
    getViewDelegate().hideProgressDialog()
  }
  // ###############################自定义加载弹窗

  // ###############################狂转的风火轮加载弹窗
  override fun showLoadingDialog() {
    if (isViewDestroyed()) {
      return
    }
    getViewDelegate().showLoadingDialog()
  }

  override fun showLoadingDialog(isCancel: Boolean) {
    if (isViewDestroyed()) {
      return
    }
    getViewDelegate().showLoadingDialog(isCancel)
  }

  override fun hideLoadingDialog() {
    if (isViewDestroyed()) {
      return
    }
    getViewDelegate().hideLoadingDialog()
  }
  // ###############################狂转的风火轮加载弹窗


  /**
   * 构建状态布局.
   */
  private fun buildStatusView(contentView: View) {
    // The delegate's builder must exist after initStatusLayout, as the !! asserts. Subclasses
    // customise it through buildCustomStatusLayoutView before build().
    log("[buildStatusView]contentView：$contentView")
    getViewDelegate().initStatusLayout(contentView)
    var builder = getViewDelegate().getStatusLayoutManagerBuilder()!!
    builder = buildCustomStatusLayoutView(builder)
    // 注册状态界面的点击监听;
    // 如果用户没有给不同的状态布局自定义监听器,则使用全局默认的监听.
    if (builder.onStatusRetryClickListener == null) {
      // The fallback listener is installed only when the subclass set no retry listener, and it
      // routes clicks to statusLayoutRetry.
      getViewDelegate().setDefaultStatusListener(object : OnStatusRetryClickListener {
        override fun onClickRetry(view: View, status: StatusLayoutType) {
          statusLayoutRetry(view, status)
        }
      })
    }
    getViewDelegate().build(builder)
  }

  /**
   * 状态布局Builder,已经被自动初始化,请为其配置选项.
   */
  @CallSuper
  override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
    // Subclasses configure and return the same builder; @CallSuper requires their overrides to
    // call this one.
    return builder
  }

  /**
   * 状态页面的点击监听.
   * 在没有给状态布局自定义监听器时,作为全局默认的监听被调用.
   */
  override fun statusLayoutRetry(view: View, status: StatusLayoutType) {

  }

  /**
   * 0 means no custom cover target, so the content container is covered.
   */
  override fun getCoverStatusLayoutResId(): Int {
    return 0
  }

  /**
   * Unlike the dialog methods, the status layout methods do not check isViewDestroyed().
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

  override fun hideStatusLayout() {
    getViewDelegate().hideStatusLayout()
  }

  override fun showCustomLayout(
    customLayoutID: Int,
    onStatusCustomClickListener: OnStatusCustomClickListener, vararg clickViewID: Int
  ) {
    getViewDelegate().showCustomLayout(customLayoutID, onStatusCustomClickListener, *clickViewID)
  }

  open fun getDefaultEmptyLayout(): DefaultStatusLayout? {
    return getViewDelegate().getEmptyLayout()
  }

  open fun getDefaultLoadErrorLayout(): DefaultStatusLayout? {
    return getViewDelegate().getLoadErrorLayout()
  }

  /**
   * Each default setter changes the delegate's current builder and rebuilds the status layouts
   * with it. A null builder passes null to build().
   */
  override fun setDefaultEmptyImg(emptyImgID: Int) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()?.setDefaultEmptyImg(emptyImgID))
  }

  override fun setDefaultEmptyText(emptyText: String) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()?.setDefaultEmptyText(emptyText))
  }

  override fun setDefaultLoadErrorImg(errorImgID: Int) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()?.setDefaultLoadErrorImg(errorImgID))
  }

  override fun setDefaultLoadErrorText(errorText: String) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()?.setDefaultLoadErrorText(errorText))
  }

  override fun setDefaultNetDisconnectImg(imgID: Int) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()?.setDefaultNetDisconnectImg(imgID))
  }

  override fun setDefaultNetDisconnectText(disconnectText: String) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()?.setDefaultNetDisconnectText(disconnectText))
  }

  override fun setDefaultThemeColor(defaultThemeColor: Int) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()?.setDefaultThemeColor_2(defaultThemeColor))
  }

  override fun setDefaultStatusTextColor(defaultStatusTextColor: Int) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()?.setDefaultStatusTextColor_2(defaultStatusTextColor))
  }

  override fun setDefaultLayoutsBackgroundResource(defaultBackgroundResource: Int) {
    getViewDelegate().build(getViewDelegate().getStatusLayoutManagerBuilder()
      ?.setDefaultLayoutsBackgroundResource(defaultBackgroundResource))
  }

  // ##################################page manager
  // ################################################################################
  // ################################################################################

  // ################################################################################
  // ################################################################################
  // ################################################################################
  // ##################################common component(最基本的实现)

  private fun initBaseCommonComponentView() {
     // Creates the delegate only once; getViewDelegate() below repeats the same lazy creation for
     // calls made before onCreateView.
     if (componentView == null) componentView = CommonViewDelegate(requireContext())
  }

  private fun getViewDelegate(): CommonViewDelegate {
    // requireContext() throws when the fragment is not attached, so delegate-backed calls need an
    // attached fragment the first time.
    if (componentView == null) componentView = CommonViewDelegate(requireContext())
    return componentView!!
  }

  // ##################################common component
  // ################################################################################
  // ################################################################################


  private fun log(args: String) {
    // Prefixes the concrete subclass name so logs from different fragments can be told apart.
    CyroVoLogger.i("BaseFragment",this.javaClass.simpleName + " " + args)
  }

  // ##################################返回键
  /**
   * Processing after pressing the back key.
   *
   * @return (默认:)false:不处理控制权交由外部或者FragmentActivity;
   */
  open fun processBackPressed(): Boolean {
    // Default false leaves back handling to the host; subclasses return true to consume it.
    return false
  }

  override fun finishAc() {
    // Finishes the host activity if there is one; nothing happens when detached.
    activity?.finish()
  }

  /**
   *
   * @param resultCode 返回码
   * @param bundle 返回数据
   */
  open fun onFragmentResult(resultCode:Int = 0,bundle: Bundle? = null){}

  /**
   *
   * @param cls Fragment的class 用来创造实例
   * @param bundleBlock 透传给下个页面的Bundle 可为空
   */
  open fun pushFragmentToBackStack(
    cls: Class<out BaseFragment<out ViewBinding, out BaseViewModel>>,
    bundleBlock: ((bundle: Bundle) -> Unit)? = null){
    (activity as BaseActivity<*,*>).run {
      // The activity is cast to BaseActivity, which throws when the fragment is detached or hosted
      // by another activity type; the actual push is done by the activity's method.
      pushFragmentToBackStack(cls, bundleBlock = bundleBlock)
    }
  }
  /**
   * 管理BaseFragment记录的页面弹栈api.
   *
   * @param resultCode 返回码
   * @param bundleBlock 返回数据
   */
  fun popTopFragment(resultCode:Int = 0,bundleBlock: ((bundle: Bundle) -> Unit)? = null){
    (activity as BaseActivity<*,*>).run {
      // Same cast requirement as pushFragmentToBackStack. The result code and bundle block go to
      // the activity's popTopFragment.
      popTopFragment(resultCode,bundleBlock)
    }
  }
}
