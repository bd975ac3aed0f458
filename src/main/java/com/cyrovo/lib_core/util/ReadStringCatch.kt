/*
 * Error handler with the signature of a Flow catch action over Preferences. It turns an
 * IOException into one emission of empty Preferences, which lets key readers such as
 * ReadStringCollector emit their default.
 */
package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Falls back to empty preferences on read errors; anything else is rethrown.
internal class ReadStringCatch : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
  public override suspend operator fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
    if (e is IOException) {
      e.printStackTrace()
      val emptyPreferences = emptyPreferences()
      // Empty Preferences hold no keys, so a collector reading a key gets null and falls back to
      // its default.
      collector.emit(emptyPreferences)
    } else {
      // Any failure that is not an IOException goes on to the collector's caller unchanged.
      throw e
    }
  }
}
