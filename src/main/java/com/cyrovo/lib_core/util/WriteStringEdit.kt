package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 写入 String（Preferences）
 *
 * @param key 键名
 * @param value 要存储的 String
 */
internal fun MutablePreferences.writeStringEdit(key: String, value: String) {
    // Replaces any value already stored under this name in this edit.
    this[PreferencesKeys.stringKey(key)] = value
}
