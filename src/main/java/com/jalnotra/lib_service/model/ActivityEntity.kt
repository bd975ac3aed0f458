/*
 * Holds an href plus integer isLoginJump and state values.
 */
package com.jalnotra.lib_service.model

data class ActivityEntity(
    val href: String,
    val isLoginJump: Int,
    val state: Int
)
