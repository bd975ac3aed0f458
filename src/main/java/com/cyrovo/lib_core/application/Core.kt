/*
 * Abstract Application base that stores itself as a static instance when the process starts. It
 * then sets up the utility library, DataStore, the Sonic web engine and the WebView data
 * directory, in that order. The companion's context getter reads that instance, so it works only
 * after onCreate has run.
 */
package com.cyrovo.lib_core.application

import android.app.Application
import android.os.Build
import android.webkit.WebView

import com.blankj.utilcode.util.Utils
import com.cyrovo.lib_core.util.DataStoreUtil
import com.cyrovo.lib_core.web.sonic.DefaultSonicRuntimeImpl
import com.tencent.sonic.sdk.SonicConfig
import com.tencent.sonic.sdk.SonicEngine

abstract class Core : Application() {
    companion object {
        private lateinit var instance: Core
        val context: Application
            get() = instance
    }

    override fun onCreate() {
        super.onCreate()

        // Must come before the init calls, because initSonic reads context, and reading an unset
        // lateinit property throws.
        instance = this

        initBlankj()
        initDataStore()
        initSonic()
        initWebViewDataDirectory()
    }

    /**
     * 初始化 blankj 模块
     */
    private fun initBlankj() {
        Utils.init(this);
    }

    /**
     * 初始化 DataStore
     */
    private fun initDataStore() {
        DataStoreUtil.init(this);
    }

    /**
     * 初始化 sonic
     */
    private fun initSonic() {
        // Creation is skipped when the engine already allows getInstance, so an engine that
        // already exists is kept.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(
                DefaultSonicRuntimeImpl(context),
                SonicConfig.Builder().build()
            )
        }
    }

    /**
     * 非主进程时为 WebView 设置数据目录后缀
     */
    private fun initWebViewDataDirectory() {
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28.
        // The main process, whose name equals the package name, keeps the default directory, and
        // each other process gets its own suffix, since WebView data directories cannot be shared
        // across processes.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName: String = Application.getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

    }
}
