/*
 * Maps each incoming Preferences snapshot to the String stored under key, or to default, and
 * forwards it downstream. ReadStringFlow installs it on its upstream.
 */
package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

public class ReadStringCollector(
  private val downstream: FlowCollector<String>,
  private val key: String,
  private val default: String,
) : FlowCollector<Preferences> {
  public override suspend fun emit(it: Preferences) {
    // For example, if the key is absent and default is "", then "" is emitted.
    val value = (it[stringPreferencesKey(key)] ?: default)
    downstream.emit(value)
  }
}
