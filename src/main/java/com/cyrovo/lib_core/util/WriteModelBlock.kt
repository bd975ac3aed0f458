/*
 * Lets suspending code write any object by key through DataStoreUtil.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope

/**
 * 写入任意模型（suspend 包装）
 * 异常直接抛出
 */
internal suspend fun CoroutineScope.writeModelBlock(key: String, value: Any?) {
    // The value, even null, is passed on unchanged.
    DataStoreUtil.writeModel(key, value)
}
