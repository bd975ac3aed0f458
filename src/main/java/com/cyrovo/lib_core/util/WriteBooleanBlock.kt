/*
 * Lets suspending code write a Boolean by key through DataStoreUtil.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope

/**
 * 写入 Boolean（suspend 包装）
 * 异常直接抛出
 */
internal suspend fun CoroutineScope.writeBooleanBlock(key: String, value: Boolean) {
    // The key and value are passed on unchanged.
    DataStoreUtil.writeBoolean(key, value)
}
