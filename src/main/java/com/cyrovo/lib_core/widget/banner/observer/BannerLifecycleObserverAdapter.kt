/*
 * Adapts a CyroVoBannerLifecycleObserver to annotation-driven lifecycle events. Once it is
 * registered with a Lifecycle, ON_START, ON_STOP and ON_DESTROY each log a debug line and are
 * forwarded to the wrapped observer. The owner passed along is the one captured at construction,
 * not looked up from the event. Both references are set only in the constructor, and with a null
 * observer the events only log.
 */
package com.cyrovo.lib_core.widget.banner.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.cyrovo.lib_core.log.CyroVoLogger
import com.cyrovo.lib_core.widget.banner.listener.CyroVoBannerLifecycleObserver

class BannerLifecycleObserverAdapter(lifecycleOwner: LifecycleOwner?,
                                     observer: CyroVoBannerLifecycleObserver?
) : LifecycleObserver {

    private var mLifecycleOwner: LifecycleOwner? = lifecycleOwner

    private var mObserver: CyroVoBannerLifecycleObserver? = observer

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        CyroVoLogger.d("BannerLifecycleObserverAdapter", "onStart")
        mObserver?.onStart(mLifecycleOwner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        CyroVoLogger.d("BannerLifecycleObserverAdapter", "onStop")
        mObserver?.onStop(mLifecycleOwner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        CyroVoLogger.d("BannerLifecycleObserverAdapter", "onDestroy")
        mObserver?.onDestroy(mLifecycleOwner)
    }

}
