/*
 * Suspend block that runs DataStoreUtil.readModel(key, type) and passes the result back through a
 * shared ObjectRef.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ReadModelBlock(
  private val value: Ref.ObjectRef<Any?>,
  private val key: String,
  private val type: Class<out Any>,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    // The element is typed Any?, so the result is not cast to type here, and no default is
    // supplied.
    value.element = DataStoreUtil.readModel(key, type)
  }
}
