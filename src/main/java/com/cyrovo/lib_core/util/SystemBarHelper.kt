package com.cyrovo.lib_core.util

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

/**
 * Named after the status bar's look, not its icons: light mode gives white icons for a dark or
 * image background, dark mode gives dark icons for a light background (MineFragment switches to
 * dark mode once its white bar is collapsed).
 */
object SystemBarHelper {

    fun setStatusBarLightMode(activity: Activity) {
        BarUtils.setStatusBarLightMode(activity, false)
    }

    fun setStatusBarDarkMode(activity: Activity) {
        BarUtils.setStatusBarLightMode(activity, true)
    }
}
