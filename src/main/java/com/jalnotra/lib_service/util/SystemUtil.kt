package com.jalnotra.lib_service.util

import android.os.Build

/**
 * 系统与机型信息
 */
object SystemUtil {

    /** 手机型号 */
    fun getSystemModel(): String = Build.MODEL

    /** 系统版本号，如 "13" */
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /** 手机厂商 */
    fun getDeviceBrand(): String = Build.BRAND
}
