/*
 * Lets suspending code write a String by key through DataStoreUtil.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope

/**
 * 写入 String（suspend 包装）
 * 异常直接抛出
 */
internal suspend fun CoroutineScope.writeStringBlock(key: String, value: String) {
    // The key and value are passed on unchanged.
    DataStoreUtil.writeString(key, value)
}
