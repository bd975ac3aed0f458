/*
 * Gives the Sonic SDK a runtime built on the application Context, falling back to the passed
 * context if that is null, and sends SDK log lines to CyroVoLogger.
 */
package com.cyrovo.lib_core.web.sonic

import android.content.Context
import android.util.Log
import com.cyrovo.lib_core.log.CyroVoLogger
import com.tencent.sonic.sdk.SonicRuntime

/**
 * Sonic 运行环境: 使用应用 Context, 日志走 CyroVoLogger
 */
class DefaultSonicRuntimeImpl(context: Context) : SonicRuntime(context.applicationContext ?: context) {

    override fun log(tag: String, level: Int, message: String) {
        // ERROR, WARN and INFO keep their level; DEBUG, VERBOSE and any other value are logged as
        // debug.
        when (level) {
            Log.ERROR -> CyroVoLogger.e(tag, message)
            Log.WARN -> CyroVoLogger.w(tag, message)
            Log.INFO -> CyroVoLogger.i(tag, message)
            else -> CyroVoLogger.d(tag, message)
        }
    }
}
