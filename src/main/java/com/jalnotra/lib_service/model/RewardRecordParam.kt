/*
 * Describes one reward record: who gave it, when, and the amount.
 */
package com.jalnotra.lib_service.model

data class RewardRecordParam(val avatar : String,val createTime: Int,val id: Int,val nickname:String,val reward: Int)
