package com.cyrovo.lib_core.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that reads a float from the data store into [value].
 */
internal class ReadFloatBlock(
    private val value: Ref.FloatRef,
    private val key: String,
    private val defaultValue: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The result leaves only through the shared ref; nothing is returned.
        value.element = DataStoreUtil.readFloat(key, defaultValue)
    }

}
