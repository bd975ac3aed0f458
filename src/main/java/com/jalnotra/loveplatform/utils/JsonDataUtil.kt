package com.jalnotra.loveplatform.utils

import android.content.Context
import java.io.IOException

/**
 * 读取 assets 下的 json 文件
 */
class JsonDataUtil {

    /**
     * Returns the whole file as UTF-8 text, or null when it cannot be read.
     */
    fun getJson(context: Context, fileName: String): String? {
        return try {
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
