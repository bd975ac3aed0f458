/*
 * Maps each incoming Preferences snapshot to the Long stored under key, or to default, and
 * forwards it downstream. ReadLongFlow installs it on its upstream.
 */
package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

public class ReadLongCollector(
  private val downstream: FlowCollector<Long>,
  private val key: String,
  private val default: Long,
) : FlowCollector<Preferences> {
  public override suspend fun emit(it: Preferences) {
    // For example, if the key is absent and default is 0, then 0 is emitted.
    val value = (it[longPreferencesKey(key)] ?: default)
    downstream.emit(value)
  }
}
