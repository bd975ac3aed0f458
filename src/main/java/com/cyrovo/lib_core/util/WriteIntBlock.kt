/*
 * Lets suspending code write an Int by key through DataStoreUtil.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope

/**
 * 写入 Int（suspend 包装）
 * 异常直接抛出
 */
internal suspend fun CoroutineScope.writeIntBlock(key: String, value: Int) {
    // The key and value are passed on unchanged.
    DataStoreUtil.writeInt(key, value)
}
