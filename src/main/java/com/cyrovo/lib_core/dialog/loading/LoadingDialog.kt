/*
 * Shows a loading dialog that plays the Lottie animation named in CyroVoCoreConfig. The layout and
 * animation are set up in onCreate, which the dialog framework runs on the first show; showLoading
 * applies the cancel flags and then shows the dialog.
 */
package com.cyrovo.lib_core.dialog.loading

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog

import com.airbnb.lottie.LottieAnimationView
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.config.CyroVoCoreConfig

/**
 * @Description: 全局加载框
 */
class LoadingDialog(context: Context) : AppCompatDialog(context, R.style.CustomDialog) {

    // region 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
    }

    private fun initUI() {
        setContentView(R.layout.dialog_common_loading)
        findViewById<LottieAnimationView>(R.id.lottie_progress)?.apply {
            // The animation comes from the shared config value at the time onCreate runs, not from
            // a per-dialog setting.
            this.setAnimation(CyroVoCoreConfig.defaultProgressLottie)
        }
    }

    // endregion

    private fun setCancel(onTouchOutside: Boolean, backCanceled: Boolean) {
        this.setCancelable(backCanceled)
        this.setCanceledOnTouchOutside(onTouchOutside)
    }

    /**
     * 显示
     * @param onTouchOutside 是否可以点击空白取消
     * @param backCanceled 是否可以通过返回取消
     */
    fun showLoading(
        onTouchOutside: Boolean,
        backCanceled: Boolean
    ) {
        // The flags are set before show() so they are already in effect when the dialog appears.
        setCancel(onTouchOutside, backCanceled)
        show()
    }
}
