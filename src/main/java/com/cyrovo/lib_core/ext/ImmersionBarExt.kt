/*
 * Helpers for drawing under the status bar: they size a view to the status bar height and switch
 * an activity's status bar between light and dark mode.
 */
package com.cyrovo.lib_core.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.cyrovo.lib_core.util.SystemBarHelper

fun setImmersionBar(view: View) {
    //解决沉浸式问题，动态设置状态栏的高度
    val statusBarParams: ViewGroup.LayoutParams = view.layoutParams
    statusBarParams.height = BarUtils.getStatusBarHeight()
    // Reassigning layoutParams makes the view lay out again, so the new height takes effect.
    view.layoutParams = statusBarParams
}
fun Activity.setStatusBarLightMode(){
    SystemBarHelper.setStatusBarLightMode(this)
}
fun Activity.setStatusBarDarkMode(){
    SystemBarHelper.setStatusBarDarkMode(this)
}

/**
 * Same as setImmersionBar(view), for this view.
 */
@JvmName("setImmersionBarOf")
fun View.setImmersionBar() = setImmersionBar(this)
