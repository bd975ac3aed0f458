/*
 * Opens DebugActivity from touches on registered views. addDebugTouch records, per view, whether a
 * long hold is needed and installs one shared touch listener. ACTION_DOWN posts a delayed
 * runnable. ACTION_UP either opens the page at once or cancels the pending run, and ACTION_CANCEL
 * cancels it. The singleton keeps one context, so every registered view opens the page with the
 * context from the latest call.
 */
package com.jalnotra.loveplatform.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.jalnotra.loveplatform.activity.DebugActivity
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class DebugUtil private constructor(){

    /**
     * Each addDebugTouch call replaces this context. If it has been collected, jumpToDebug does
     * nothing.
     */
    private var context: WeakReference<Context>? = null
    /**
     * Weak keys stop registered views from being held here. The listener's !! needs each touched
     * view to have been registered through addDebugTouch.
     */
    private val pressMap = WeakHashMap<View, Boolean>()

    companion object {
        val instance: DebugUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DebugUtil()
        }
    }

    /**
     * This replaces any OnTouchListener the view already had, and returns the singleton so calls
     * can be chained.
     */
    fun addDebugTouch(context: Context,view: View, longPress: Boolean): DebugUtil {
        this.context = WeakReference(context)
        pressMap[view] = longPress
        view.setOnTouchListener(mOnDebugTouchListener)
        return this
    }

    private val mIntoDebugModeRunnable = Runnable {
        jumpToDebug()
    }

    // 非长按模式抬起即进入调试页，长按模式需按住8秒后进入
    private val mOnDebugTouchListener: View.OnTouchListener = View.OnTouchListener { v, event ->
        val isLongKey = pressMap[v]!!
        return@OnTouchListener when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (!isLongKey) {
                    // ACTION_DOWN also posted the runnable, so it is removed here and the page
                    // opens only from this direct call.
                    v.removeCallbacks(mIntoDebugModeRunnable)
                    jumpToDebug()
                    true
                } else {// 抬起的时候把已经post的移除了
                    // In long-press mode, lifting before the delay ends cancels the pending run,
                    // so nothing opens.
                    v.removeCallbacks(mIntoDebugModeRunnable)
                    true
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // Removing first keeps at most one pending run per view, even after repeated DOWN
                // events.
                v.removeCallbacks(mIntoDebugModeRunnable)
                // The delay is 8000 ms. ACTION_MOVE does not cancel it, so moving while holding
                // still counts toward the hold.
                v.postDelayed(mIntoDebugModeRunnable, 8000)
                true
            }
            MotionEvent.ACTION_MOVE -> true
            MotionEvent.ACTION_CANCEL -> {
                v.removeCallbacks(mIntoDebugModeRunnable)
                true
            }
            else -> true
        }
    }

    /**
     * 跳调试页面
     */
    private fun jumpToDebug() {
        // Nothing opens if the context has been collected.
        context?.get()?.let { DebugActivity.start(it) }
    }

}
