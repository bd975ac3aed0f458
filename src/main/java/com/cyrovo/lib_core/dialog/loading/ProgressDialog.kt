/*
 * Shows a modal dialog with a circular progress bar and a caption. The views are found in
 * onCreate, so tvText and circleBar stay null until the first show. That is why showProgress calls
 * show() before it resets the bar to 0 and sets the text, and updateProgress forwards later values
 * to the bar.
 */
package com.cyrovo.lib_core.dialog.loading

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView

import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.widget.CyroVoCircleBar

/**
 * @Description: 全局加载
 */
class ProgressDialog(context: Context) : AppCompatDialog(context, R.style.CustomDialog) {

    // region Members
    private var tvText: AppCompatTextView? = null
    private var circleBar: CyroVoCircleBar? = null
    // endregion

    // region 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
    }

    private fun initUI() {
        setContentView(R.layout.dialog_common_progress)
        tvText = findViewById(R.id.tv_text)
        circleBar = findViewById(R.id.progressbar)
    }
    // endregion

    private fun setCancel(onTouchOutside: Boolean, backCanceled: Boolean) {
        this.setCancelable(backCanceled)
        this.setCanceledOnTouchOutside(onTouchOutside)
    }

    /**
     * 显示
     */
    fun showProgress(text: CharSequence) {
        // The single-argument form makes the dialog cancelable both by the back button and by a
        // touch outside it.
        showProgress(true, text)
    }

    /**
     * 显示
     */
    fun showProgress(isCancel: Boolean, text: CharSequence) {
        setCancel(isCancel, isCancel)
        show()
        circleBar?.updateProgress(0f)
        tvText?.text = text
    }

    /**
     * 更新进度
     */
    fun updateProgress(progress: Float) {
        // Calls made before the first show do nothing, because circleBar is still null.
        circleBar?.updateProgress(progress)
    }
}
