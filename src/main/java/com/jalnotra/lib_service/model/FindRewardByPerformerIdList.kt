/*
 * One reward row: the giver's avatar and nickname, amount, id, creation time.
 */
package com.jalnotra.lib_service.model

data class FindRewardByPerformerIdList(
        val avatar: String,
        val createTime: Int,
        val id: Int,
        val nickname: String,
        val reward: Int
)
