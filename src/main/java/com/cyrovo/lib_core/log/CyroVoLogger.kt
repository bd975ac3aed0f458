/*
 * Wraps android.util.Log so each level writes only while logging is enabled by init(true); until
 * init runs, and after init(false), every call does nothing.
 */
package com.cyrovo.lib_core.log

import android.util.Log
import com.cyrovo.lib_core.ext.safe

object CyroVoLogger {

    /**
     * Defaults to false, so messages logged before init are dropped.
     */
    private var sEnableLog = false

    fun i(tag: String, msg: String?) {
        if (sEnableLog) Log.i(tag, msg.safe())
    }

    fun d(tag: String, msg: String?) {
        if (sEnableLog) Log.d(tag, msg.safe())
    }

    fun w(tag: String, msg: String?) {
        if (sEnableLog) Log.w(tag, msg.safe())
    }

    fun e(tag: String, msg: String?) {
        if (sEnableLog) Log.e(tag, msg.safe())
    }

    fun init(isDebug: Boolean) {
        sEnableLog = isDebug
    }
}
