/*
 * Each lifecycle callback is bound to its event by @OnLifecycleEvent, and onAny also receives the
 * owner and event for every event. The remaining methods mirror the dialog, status-layout and
 * finishAc calls of IBaseView with identical signatures, so a ViewModel can state what the page
 * should show.
 */
package com.cyrovo.lib_core.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * ViewModel 基础行为：感知页面生命周期（页面基类把 ViewModel 注册为 lifecycle 观察者），
 * 并通知页面显示/隐藏弹窗、状态布局和结束页面
 */
interface IBaseViewModel : LifecycleObserver {

    /**
     * Invoked for every event, including those that also reach onCreate through onDestroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner, event: Lifecycle.Event)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy()

    fun showProgressDialog(text: CharSequence)

    fun showProgressDialog(isCancel: Boolean, text: CharSequence)

    fun updateProgress(progress: Float)

    fun hideProgressDialog()

    fun showLoadingDialog()

    fun showLoadingDialog(isCancel: Boolean)

    fun hideLoadingDialog()

    fun showEmptyLayout()

    fun showLoadingLayout()

    fun showLoadErrorLayout()

    fun showNetDisconnectLayout()

    fun hideStatusLayout()

    fun finishAc()
}
