package com.cyrovo.lib_core.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 写入 Boolean（Preferences）
 *
 * @param key 键名
 * @param value 要存储的 Boolean
 */
internal fun MutablePreferences.writeBooleanEdit(key: String, value: Boolean) {
    // Replaces any value already stored under this name in this edit.
    this[PreferencesKeys.booleanKey(key)] = value
}
