/*
 * Holds one user's profile details; only followState is mutable, so it can change in place.
 */
package com.jalnotra.lib_service.model

data class UserPersonalDetailsPageList(
    val avatar: String,
    val backgroudWall: String,
    val fans: Int,
    var followState: Int,
    val followers: Int,
    val nickname: String,
    val performerJob: String,
    val personalSign: String?,
    val ranks: Int,
    val userId: Int
)
