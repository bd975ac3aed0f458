/*
 * Wraps a single integer `state`, with no range enforced on it.
 */
package com.jalnotra.lib_service.model

data class FollowModel(
        val state: Int
)
