package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 写入 Float（Preferences）
 *
 * @param key 键名
 * @param value 要存储的 Float
 */
internal fun MutablePreferences.writeFloatEdit(key: String, value: Float) {
    // Replaces any value already stored under this name in this edit.
    this[PreferencesKeys.floatKey(key)] = value
}
