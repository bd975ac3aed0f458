package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to the int stored under [key], or [defaultValue] if absent.
 */
class ReadIntFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect re-collects source. Every snapshot emits one value, repeats included; an
        // absent key yields defaultValue.
        source.collect { preferences ->
            collector.emit(preferences[intPreferencesKey(key)] ?: defaultValue)
        }
    }
}
