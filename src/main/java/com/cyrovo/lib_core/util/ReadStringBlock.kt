/*
 * Suspend block that runs DataStoreUtil.readString(key, default) and passes the String back
 * through a shared ObjectRef.
 */
package com.cyrovo.lib_core.util

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ReadStringBlock(
  private val value: Ref.ObjectRef<String>,
  private val key: String,
  private val default: String,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    // invoke returns Unit, so the ref is the only way the result leaves.
    value.element = DataStoreUtil.readString(key, default)
  }
}
