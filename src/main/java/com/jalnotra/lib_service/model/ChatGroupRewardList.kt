/*
 * Describes one reward entry: name, image URL, num, type, rewardId and propConfigId.
 */
package com.jalnotra.lib_service.model

data class ChatGroupRewardList(val imgUrl: String,
                               val name: String,
                               val num: Int,
                               val propConfigId: Int,
                               val rewardId: Int,
                               val type: Int)
