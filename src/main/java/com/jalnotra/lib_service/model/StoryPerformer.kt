/*
 * Serializable data holder that ties a user id and performer id to a performer name and avatar.
 */
package com.jalnotra.lib_service.model

import java.io.Serializable

data class StoryPerformer(
    val avatar: String,
    val performer: String,
    val userId: Int,
    val performerId:Int
): Serializable
