package com.cyrovo.lib_core.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that reads a boolean from the data store into [value].
 */
internal class ReadBooleanBlock(
    private val value: Ref.BooleanRef,
    private val key: String,
    private val defaultValue: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The result leaves only through the shared ref; nothing is returned.
        value.element = DataStoreUtil.readBoolean(key, defaultValue)
    }

}
