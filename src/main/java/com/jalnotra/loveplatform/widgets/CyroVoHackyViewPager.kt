/*
 * A ViewPager whose touch interception catches an IllegalArgumentException thrown by the
 * superclass instead of letting it crash the app.
 */
package com.jalnotra.loveplatform.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 拦截触摸事件时忽略 ViewPager 可能抛出的 IllegalArgumentException
 */
class CyroVoHackyViewPager @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false means this event is not intercepted and stays with the child views.
            false
        }
    }
}
