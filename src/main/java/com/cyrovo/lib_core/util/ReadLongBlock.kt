/*
 * Suspend block that runs DataStoreUtil.readLong(key, default) and passes the Long back through a
 * shared LongRef.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ReadLongBlock(
  private val value: Ref.LongRef,
  private val key: String,
  private val default: Long,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    // invoke returns Unit, so the ref is the only way the result leaves.
    value.element = DataStoreUtil.readLong(key, default)
  }
}
