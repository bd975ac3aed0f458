/*
 * Suspend block that runs DataStoreUtil.readInt(key, default) and passes the Int back through a
 * shared IntRef.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ReadIntBlock(
  private val value: Ref.IntRef,
  private val key: String,
  private val default: Int,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    // invoke returns Unit, so the ref is the only way the result leaves.
    value.element = DataStoreUtil.readInt(key, default)
  }
}
