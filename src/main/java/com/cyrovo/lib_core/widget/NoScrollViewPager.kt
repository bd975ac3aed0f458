/*
 * A ViewPager that ignores all touch input, so its pages change only through calls such as
 * setCurrentItem.
 */
package com.cyrovo.lib_core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 *     desc   : 禁止左右滑动的ViewPager
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) :ViewPager(context,attrs){
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
