/*
 * Lets suspending code write a Float by key through DataStoreUtil.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope

/**
 * 写入 Float（suspend 包装）
 * 异常直接抛出
 */
internal suspend fun CoroutineScope.writeFloatBlock(key: String, value: Float) {
    // The key and value are passed on unchanged.
    DataStoreUtil.writeFloat(key, value)
}
