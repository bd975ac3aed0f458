package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to the float stored under [key], or [defaultValue] if absent.
 */
class ReadFloatFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Float
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect re-collects source. Every snapshot emits one value, repeats included, and
        // an absent key yields defaultValue.
        source.collect { preferences ->
            collector.emit(preferences[floatPreferencesKey(key)] ?: defaultValue)
        }
    }
}
