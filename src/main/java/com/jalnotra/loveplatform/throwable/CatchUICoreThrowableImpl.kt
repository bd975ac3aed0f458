/*
 * Handles throwables passed in by the UI core. Debug builds rethrow them wrapped in
 * UICatchException, so they stop the app where they occur. Release builds report them through
 * MobclickAgent using the Core application context.
 */
package com.jalnotra.loveplatform.throwable

import com.cyrovo.lib_core.application.Core
import com.cyrovo.lib_core.listener.UICoreThrowableListener
import com.cyrovo.lib_core.util.UICatchException
import com.jalnotra.loveplatform.BuildConfig
import com.umeng.analytics.MobclickAgent

/**
 * UI层捕获所有运行时异常回调
 */
class CatchUICoreThrowableImpl : UICoreThrowableListener {

    override fun catchThrowable(throwable: Throwable) {
        if (BuildConfig.DEBUG) {
            throw UICatchException(throwable)
        } else {
            MobclickAgent.reportError(Core.context, throwable)
        }
    }

}
