/*
 * Reads the UMENG_CHANNEL meta-data entry from this app's manifest, falling back to "1" when the
 * lookup throws or gives no text.
 */
package com.jalnotra.lib_service.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import com.cyrovo.lib_core.application.Core

/**
 * 获取渠道名
 */
object ChannelUtil {
    /**
     * Recomputed on each read; nothing is cached.
     */
    @get:JvmName("channelName") val channelName: String get() = getChannelName()

    fun getChannelName(): String {
        var channelName: String? = null
        try {
            val packageManager = Core.context.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo? =
                    packageManager.getApplicationInfo(
                        Core.context.packageName,
                        PackageManager.GET_META_DATA
                    )
                if (applicationInfo?.metaData != null) {
                    // The template turns any value type into text, so a numeric entry such as
                    // 10001 becomes "10001".
                    channelName = "${applicationInfo.metaData.get("UMENG_CHANNEL")}"
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (channelName.isNullOrEmpty()) {
            channelName = "1"
        }
        return channelName
    }
}
