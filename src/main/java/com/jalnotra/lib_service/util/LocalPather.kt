package com.jalnotra.lib_service.util

import android.content.Context
import java.io.File

/**
 * 应用本地文件目录：应用专属外部存储（不可用时为内部存储）下以 init 传入的名字命名的目录
 */
object LocalPather {

    private var rootName = ""

    fun init(rootName: String) {
        this.rootName = rootName
    }

    /**
     * Returns the absolute path of subPath (e.g. "/app_download") under the app folder, creating
     * the folders when they are missing.
     */
    fun getAppPathOrMk(context: Context, subPath: String): String {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(File(base, rootName), subPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
}
