/*
 * Cold Flow<Long> that projects one long key out of a Preferences flow, much like a map operator.
 * Each collect starts the upstream afresh.
 */
package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ReadLongFlow(
  private val upstream: Flow<Preferences>,
  private val key: String,
  private val default: Long,
) : Flow<Long> {
  public override suspend fun collect(collector: FlowCollector<Long>) {
    // A new ReadLongCollector is built per collection, so concurrent collectors share no state.
    upstream.collect(ReadLongCollector(collector, key, default))
  }
}
