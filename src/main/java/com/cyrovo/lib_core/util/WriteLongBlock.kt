/*
 * Lets suspending code write a Long by key through DataStoreUtil.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope

/**
 * 写入 Long（suspend 包装）
 * 异常直接抛出
 */
internal suspend fun CoroutineScope.writeLongBlock(key: String, value: Long) {
    // The key and value are passed on unchanged.
    DataStoreUtil.writeLong(key, value)
}
