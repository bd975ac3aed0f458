package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 写入 Long（Preferences）
 *
 * @param key 键名
 * @param value 要存储的 Long
 */
internal fun MutablePreferences.writeLongEdit(key: String, value: Long) {
    // Replaces any value already stored under this name in this edit.
    this[PreferencesKeys.longKey(key)] = value
}
