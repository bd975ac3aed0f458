/*
 * Turns an I/O read failure into a single empty preferences snapshot, so a key lookup downstream
 * finds nothing and the flow keeps emitting.
 */
package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFactory
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow catch handler: emits empty preferences on an IOException, rethrows anything else.
 */
internal class ReadFloatCatch : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(p1: FlowCollector<Preferences>, p2: Throwable) {
        if (p2 is IOException) {
            p2.printStackTrace()
            p1.emit(PreferencesFactory.createEmpty())
        } else {
            // Anything that is not an IOException propagates as is, cancellation included, and
            // ends the flow.
            throw p2
        }
    }
}
