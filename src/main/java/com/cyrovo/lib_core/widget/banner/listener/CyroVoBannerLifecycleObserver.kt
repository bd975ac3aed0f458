/*
 * Start, stop and destroy callbacks, each given a possibly null owner, on a LifecycleObserver
 * subtype.
 */
package com.cyrovo.lib_core.widget.banner.listener

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface CyroVoBannerLifecycleObserver : LifecycleObserver {

    fun onStart(owner: LifecycleOwner?)

    fun onStop(owner: LifecycleOwner?)

    fun onDestroy(owner: LifecycleOwner?)

}
