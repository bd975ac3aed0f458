package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 写入 Int（Preferences）
 *
 * @param key 键名
 * @param value 要存储的 Int
 */
internal fun MutablePreferences.writeIntEdit(key: String, value: Int) {
    // Replaces any value already stored under this name in this edit.
    this[PreferencesKeys.intKey(key)] = value
}
