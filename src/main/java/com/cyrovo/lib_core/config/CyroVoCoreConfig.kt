/*
 * Singleton holding the library's global settings as mutable in-memory state: a mode flag, the
 * DataStore name, tab and theme colours, icons for the empty, load-error and disconnected pages,
 * two animation names and an optional error listener. Every value has a plain getter and setter
 * with no checks or persistence, so values last only for the process and must be set before the
 * code that reads them runs. Errors passed to throwable go to the listener only when one is set.
 */
package com.cyrovo.lib_core.config

import com.cyrovo.lib_core.listener.UICoreThrowableListener

object CyroVoCoreConfig {
    @JvmField var mode: Boolean = false
    @JvmField var dataStoreName: String = ""

    private var defaultTabNormalColor: Int = 0
    private var defaultTabSelectedColor: Int = 0
    @JvmField var defaultThemeColor: Int = 0
    @JvmField var defaultEmptyIcon: Int = 0
    @JvmField var defaultLoadErrorIcon: Int = 0
    @JvmField var defaultNetDisconnectIcon: Int = 0

    @JvmField var defaultLoadingLottie: String = ""
    @JvmField var defaultProgressLottie: String = ""

    /**
     * Null by default, in which case throwable does nothing and returns null.
     */
    @JvmField var catchThrowableListener: UICoreThrowableListener? = null

    /**
     * 获取模式
     */
    fun getMode(): Boolean {
        return mode
    }

    /**
     * 设置模式
     */
    fun setMode(config: Boolean) {
        mode = config
    }

    /**
     * 获取 data store name
     */
    fun getDataStoreName(): String {
        return dataStoreName
    }

    /**
     * 设置 data store name
     */
    fun setDataStoreName(config: String) {
        dataStoreName = config
    }

    /**
     * 获取默认 tab normal color
     */
    fun getDefaultTabNormalColor(): Int {
        return defaultTabNormalColor
    }

    /**
     * 设置 tab normal color
     */
    fun setDefaultTabNormalColor(config: Int) {
        defaultTabNormalColor = config
    }

    /**
     * 获取默认 tab selected color
     */
    fun getDefaultTabSelectedColor(): Int {
        return defaultTabSelectedColor
    }

    /**
     * 设置 tab selected color
     */
    fun setDefaultTabSelectedColor(config: Int) {
        defaultTabSelectedColor = config
    }

    /**
     * 获取默认默认主题颜色
     */
    fun getDefaultThemeColor(): Int {
        return defaultThemeColor
    }

    /**
     * 设置默认主题颜色
     */
    fun setDefaultThemeColor(config: Int) {
        defaultThemeColor = config
    }

    /**
     * 获取默认空页面 icon
     */
    fun getDefaultEmptyIcon(): Int {
        return defaultEmptyIcon
    }

    /**
     * 设置默认空页面 icon
     */
    fun setDefaultEmptyIcon(config: Int) {
        defaultEmptyIcon = config
    }

    /**
     * 获取默认加载异常页 icon
     */
    fun getDefaultLoadErrorIcon(): Int {
        return defaultLoadErrorIcon
    }
    /**
     * 设置默认加载异常页 icon
     */
    fun setDefaultLoadErrorIcon(config: Int) {
        defaultLoadErrorIcon = config
    }

    /**
     * 获取默认网络异常页 icon
     */
    fun getDefaultNetDisconnectIcon(): Int {
        return defaultNetDisconnectIcon
    }

    /**
     * 设置默认网络异常页 icon
     */
    fun setDefaultNetDisconnectIcon(config: Int) {
        defaultNetDisconnectIcon = config
    }

    /**
     * 获取默认的加载动画
     */
    fun getDefaultLoadingLottie(): String {
        return defaultLoadingLottie
    }

    /**
     * 设置默认的加载动画
     */
    fun setDefaultLoadingLottie(config: String) {
        defaultLoadingLottie = config
    }

    /**
     * 获取默认的进度动画
     */
    fun getDefaultProgressLottie(): String {
        return defaultProgressLottie
    }

    /**
     * 设置默认的进度动画
     */
    fun setDefaultProgressLottie(config: String) {
        defaultProgressLottie = config
    }

    /**
     * 设置异常捕获监听
     */
    fun setCatchThrowableListener(listener: UICoreThrowableListener?) {
        // Passing null detaches the listener, after which errors reported through throwable are
        // dropped.
        catchThrowableListener = listener
    }

    /**
     * 捕获异常
     */
    fun throwable(throwable: Throwable) = catchThrowableListener?.catchThrowable(throwable)
}
