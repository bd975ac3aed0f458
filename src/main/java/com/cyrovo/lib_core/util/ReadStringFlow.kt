/*
 * Cold Flow<String> that projects one string key out of a Preferences flow, much like a map
 * operator. Each collect starts the upstream afresh.
 */
package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ReadStringFlow(
  private val upstream: Flow<Preferences>,
  private val key: String,
  private val default: String,
) : Flow<String> {
  public override suspend fun collect(collector: FlowCollector<String>) {
    // A new ReadStringCollector is built per collection, so concurrent collectors share no state.
    upstream.collect(ReadStringCollector(collector, key, default))
  }
}
