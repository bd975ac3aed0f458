/*
 * Small stateless helpers for device and app information: a device identifier, an MD5 hex string,
 * the installed version name, and the FragmentActivity behind a View.
 */
package com.jalnotra.lib_service.util

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.security.MessageDigest

object KyUtils {

    /**
     * 设备号：可读取时为设备序列号，否则为 Android ID
     */
    fun getSn(context: Context): String? {
        val serial = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
        } catch (e: SecurityException) {
            // Since Android 10 (and without READ_PHONE_STATE before it) apps may not read the serial.
            null
        }
        // Build.UNKNOWN is the value reported when no serial is available, so it is handled like
        // an empty serial and falls through to ANDROID_ID.
        if (!serial.isNullOrEmpty() && serial != Build.UNKNOWN) {
            return serial
        }
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * 32 位小写 MD5；null 时返回 null
     */
    fun md5(text: String?): String? {
        if (text == null) return null
        // toByteArray encodes the text as UTF-8, so the same text always gives the same digest.
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        // Each byte becomes two lowercase hex digits, and negative bytes are formatted unsigned
        // (byte -1 gives "ff"), so the 16 digest bytes give 32 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    /**
     * 取得 view 所在的 Activity
     */
    fun getActivityFromView(view: View): FragmentActivity {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            // The loop follows the wrapper chain; reaching a Context that is not a ContextWrapper
            // ends it and leads to the exception.
            context = context.baseContext
        }
        throw IllegalStateException("View is not attached to a FragmentActivity")
    }
}
