/*
 * Declares the contract the page base classes share. initView receives the base layout's root, and
 * initData and initLazyData load content. Boolean switches such as enabledVisibleToolBar,
 * enabledImmersion and enabledDefaultBack let each page configure the base layout, together with
 * getToolBarLayoutResId and getCoverStatusLayoutResId. The remaining members drive a progress or
 * loading dialog, a status layout, and the toolbar setters. The status layout covers empty,
 * loading, load-error, network-disconnect and custom states, with default images, texts and
 * colors.
 */
package com.cyrovo.lib_core.inner

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.statuslayout.OnStatusCustomClickListener
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType

/**
 * 页面基类（BaseActivity、BaseFragment、BaseDialogFragment、BaseBottomSheetDialogFragment）的公共行为：
 * 页面初始化、toolbar、沉浸式、加载弹窗、状态布局
 */
interface IBaseView {

    /**
     * 初始化 view，rootView 为基类布局的根 view
     */
    fun initView(rootView: View, savedInstanceState: Bundle?)

    fun initData()

    /**
     * 懒加载数据，页面初始化完成（或首次可见）后回调
     */
    fun initLazyData()

    /**
     * The return type is nullable, so callers must handle a page without a root view.
     */
    fun getRootView(): View?

    fun onBackPressed()

    fun finishAc()

    fun setBackgroundColor(color: Int)

    /**
     * 是否显示标题栏 toolbar
     */
    fun enabledVisibleToolBar(): Boolean

    /**
     * 是否开启 toolbar 左侧的默认返回
     */
    fun enabledDefaultBack(): Boolean

    /**
     * 是否使用沉浸式状态栏
     */
    fun enabledImmersion(): Boolean

    /**
     * 是否修复沉浸式状态栏导致的软键盘输入类bug
     */
    fun enbaleFixImmersionAndEditBug(): Boolean

    fun getToolBarLayoutResId(): Int

    /**
     * 状态布局覆盖的容器 id，0 表示 toolbar 下方的整个内容容器
     */
    fun getCoverStatusLayoutResId(): Int

    fun initCommonToolBarBg(): CyroVoToolBarView.ToolBarBg

    // ############################ 加载弹窗

    fun showProgressDialog(text: CharSequence)

    fun showProgressDialog(isCancel: Boolean, text: CharSequence)

    fun updateProgress(progress: Float)

    fun hideProgressDialog()

    fun showLoadingDialog()

    fun showLoadingDialog(isCancel: Boolean)

    fun hideLoadingDialog()

    // ############################ 状态布局

    fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder

    /**
     * Receives the tapped view and the status being shown. The shown list fragments respond by
     * hiding the status layout and calling autoRefresh().
     */
    fun statusLayoutRetry(view: View, status: StatusLayoutType)

    /**
     * These five status calls are also declared, with the same signatures, on IBaseViewModel, so a
     * ViewModel can request the same states.
     */
    fun showEmptyLayout()

    fun showLoadingLayout()

    fun showLoadErrorLayout()

    fun showNetDisconnectLayout()

    fun hideStatusLayout()

    fun showCustomLayout(customLayoutID: Int, onStatusCustomClickListener: OnStatusCustomClickListener, vararg clickViewID: Int)

    /**
     * The setDefault methods below set the images, texts, colors and background that the status
     * layouts use when nothing else is given.
     */
    fun setDefaultEmptyImg(emptyImgID: Int)

    fun setDefaultEmptyText(emptyText: String)

    fun setDefaultLoadErrorImg(errorImgID: Int)

    fun setDefaultLoadErrorText(errorText: String)

    fun setDefaultNetDisconnectImg(imgID: Int)

    fun setDefaultNetDisconnectText(disconnectText: String)

    fun setDefaultThemeColor(defaultThemeColor: Int)

    fun setDefaultStatusTextColor(defaultStatusTextColor: Int)

    fun setDefaultLayoutsBackgroundResource(defaultBackgroundResource: Int)

    // ############################ toolbar，没有 toolbar 时返回 null

    fun setToolBarTitle(title: String): CyroVoToolBarView?

    fun setToolBarTitle(idRes: Int): CyroVoToolBarView?

    fun setToolBarTitleColor(resId: Int): CyroVoToolBarView?

    fun setToolBarTitleColorInt(resId: Int): CyroVoToolBarView?

    fun setRightImageScaleType(scaleType: ImageView.ScaleType): CyroVoToolBarView?

    fun setRightImage(bm: Bitmap): CyroVoToolBarView?

    fun setToolBarRightImage(drawable: Int): CyroVoToolBarView?

    fun setToolBarLeftText(resId: Int): CyroVoToolBarView?

    fun setToolBarLeftText(text: String): CyroVoToolBarView?

    fun setToolBarLeftTextColor(resId: Int): CyroVoToolBarView?

    fun setToolBarLeftTextColorInt(resId: Int): CyroVoToolBarView?

    fun setToolBarRightText(resId: Int): CyroVoToolBarView?

    fun setToolBarRightText(text: String): CyroVoToolBarView?

    fun setToolBarRightTextColor(resId: Int): CyroVoToolBarView?

    fun setToolBarRightTextColorInt(resId: Int): CyroVoToolBarView?

    fun setToolBarBottomLineVisible(isVisible: Boolean): CyroVoToolBarView?

    fun setToolBarViewVisible(isVisible: Boolean, vararg events: CyroVoToolBarView.ViewType): CyroVoToolBarView?
}
