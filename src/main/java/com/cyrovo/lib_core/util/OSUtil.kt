package com.cyrovo.lib_core.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import com.blankj.utilcode.util.BarUtils

object OSUtil {

    /**
     * Dark status bar icons need Android 6.0. Before it the icons stay white, so a white status bar
     * hides them; there the bar is tinted with translucent black instead.
     */
    fun fixWhiteStatusbarBug(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(activity, Color.argb(100, 0, 0, 0))
        }
    }
}
