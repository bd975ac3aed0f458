/*
 * Bundles a user's avatar, nickname and numeric id into one immutable value with generated
 * equality.
 */
package com.jalnotra.lib_service.model

data class StoryRewardUser(
    val avatar: String,
    val nickName: String,
    val userId: Int
)
