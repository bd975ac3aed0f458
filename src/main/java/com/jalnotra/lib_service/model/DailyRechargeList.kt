package com.jalnotra.lib_service.model

/**
 * 每日充值；state 1已领取,2领取,3充值，领取成功后本地改为1
 */
data class DailyRechargeList(
    val dailyRechargeId: Int,
    val isShow: String,
    val name: String,
    val propList: List<EventProp>,
    var state: Int
)
