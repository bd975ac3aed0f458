/*
 * Base ViewModel that turns UI requests into LiveData signals a view can observe. Each show or
 * hide method writes to its own MutableLiveData. The IBaseViewModel lifecycle callbacks are empty
 * hooks, except onDestroy, which marks the view as destroyed. Every signal is written through
 * setValue, so these methods must run on the main thread.
 */
package com.cyrovo.lib_core.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrovo.lib_core.model.ProgressInfoModel

abstract class BaseViewModel : ViewModel(), IBaseViewModel {

    /**
     * 控制相关
     */

    var isViewDestroyed = false

    /**
     * 流程状态相关
     */

    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        // Nothing in this class resets the flag to false.
        this.isViewDestroyed = true
    }

    /**
     * 相关事件
     */

    val showProgressDialogMuLd = MutableLiveData<ProgressInfoModel>()

    override fun showProgressDialog(text: CharSequence) {
        // The one-argument form always makes the dialog cancelable, so
        // showProgressDialog("Saving") is the same as showProgressDialog(true, "Saving").
        showProgressDialogMuLd.value = ProgressInfoModel(true, text)
    }

    override fun showProgressDialog(isCancel: Boolean, text: CharSequence) {
        showProgressDialogMuLd.value = ProgressInfoModel(isCancel, text)
    }

    val updateProgressMuLd = MutableLiveData<Float>()

    override fun updateProgress(progress: Float) {
        updateProgressMuLd.value = progress
    }

    val hideProgressDialogMuLd = MutableLiveData<Any>()

    override fun hideProgressDialog() {
        // Writing back the current value, which stays null unless something else sets it, still
        // counts as a new value for LiveData. Each call therefore notifies observers once, and
        // every Any-typed signal below uses the same pattern.
        hideProgressDialogMuLd.value = hideProgressDialogMuLd.value
    }

    val showLoadingDialogMuLd = MutableLiveData<Boolean>()

    override fun showLoadingDialog() {
        // The Boolean only carries whether the dialog can be cancelled, so showLoadingDialog() is
        // the same as showLoadingDialog(true).
        showLoadingDialogMuLd.value = true
    }

    override fun showLoadingDialog(isCancel: Boolean) {
        showLoadingDialogMuLd.value = isCancel
    }

    val hideLoadingDialogMuLd = MutableLiveData<Any>()

    override fun hideLoadingDialog() {
        hideLoadingDialogMuLd.value = hideLoadingDialogMuLd.value
    }

    val showEmptyLayoutMuLd = MutableLiveData<Any>()

    override fun showEmptyLayout() {
        showEmptyLayoutMuLd.value = showEmptyLayoutMuLd.value
    }

    val showLoadingLayoutMuLd = MutableLiveData<Any>()

    override fun showLoadingLayout() {
        showLoadingLayoutMuLd.value = showLoadingLayoutMuLd.value
    }

    val showLoadErrorLayoutMuLd = MutableLiveData<Any>()

    override fun showLoadErrorLayout() {
        showLoadErrorLayoutMuLd.value = showLoadErrorLayoutMuLd.value
    }

    val showNetDisconnectLayoutMuLd = MutableLiveData<Any>()

    override fun showNetDisconnectLayout() {
        showNetDisconnectLayoutMuLd.value = showNetDisconnectLayoutMuLd.value
    }

    val hideStatusLayoutMuLd = MutableLiveData<Any>()

    override fun hideStatusLayout() {
        hideStatusLayoutMuLd.value = hideStatusLayoutMuLd.value
    }

    val finishAcMuLd = MutableLiveData<Any>()

    override fun finishAc() {
        // This only emits the signal; closing the screen is left to whoever observes finishAcMuLd.
        finishAcMuLd.value = finishAcMuLd.value
    }


}
