/*
 * A pull-to-refresh header for SmartRefreshLayout that stacks two Lottie animations vertically: a
 * looping "refreshing" one and a finish one. While the user drags, the loading animation's
 * progress follows the pull. When refresh starts, it plays. When refresh ends, it is stopped and
 * hidden, and on success the finish animation is shown and played. Returning to the
 * PullDownToRefresh or None state restores the loading view and hides the finish view, so every
 * pull starts from the same layout.
 */
package com.jalnotra.lib_service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.visible
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil

class CyroVoClassicsHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs), RefreshHeader {

    private var loadingView: LottieAnimationView? = null
    private var loadedView: LottieAnimationView? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        loadingView = LottieAnimationView(context)
        loadingView?.setAnimation("loading_refreshing.json")
        // Loops until onFinish cancels it, so a refresh of any length stays animated.
        loadingView?.repeatCount = LottieDrawable.INFINITE
        loadingView?.visible()
        loadedView = LottieAnimationView(context)
        // No repeat count is set, so the finish animation plays once each time it is started.
        loadedView?.setAnimation("loading_finish.json")
        addView(loadingView)
        addView(loadedView)
        // 40dp converted to pixels, so the header keeps some height even if the animations measure
        // smaller.
        minimumHeight = SmartUtil.dp2px(40f)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header slide down together with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int
    ) {
        loadingView?.playAnimation()
        loadingView?.visible()
    }

    /**
     * The returned 500 is the delay in milliseconds before the layout closes the header, which
     * leaves the finish animation time to play. On failure, the finish view is not shown during
     * that time.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        loadingView?.cancelAnimation()
        loadingView?.gone()
        if (success) {
            loadedView?.visible()
            loadedView?.playAnimation()
        }
        return 500
    }

    /**
     * Theme colours passed in by the refresh layout are ignored.
     */
    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // percent is 1.0 when the pull reaches the header height. Halving it puts the animation
        // halfway at that point, e.g. a pull of 0.6 gives progress 0.3, and full progress only at
        // twice the height.
        if (isDragging) {
            //拖动时同步动画进度
            loadingView?.progress = percent / 2
        }
    }


    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }


    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.PullDownToRefresh, RefreshState.None -> {
                //下拉完成后也就是 恢复初始化后调用（显示下拉刷新布局）
                loadingView?.visible()
                // Hides the finish animation left over from the last successful refresh, so only
                // the loading view shows on the next pull.
                loadedView?.gone()
            }
            // resumeAnimation continues from the progress left by the drag, whereas playAnimation
            // in onStartAnimator starts from the beginning.
            RefreshState.Refreshing -> {
                //刷新中
                loadingView?.resumeAnimation()
            }
            else -> {}
        }
    }
}
