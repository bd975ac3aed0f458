/*
 * Wraps a single non-null rule string in a value type.
 */
package com.jalnotra.lib_service.model

data class RuleEntity(
    val rule: String
)
