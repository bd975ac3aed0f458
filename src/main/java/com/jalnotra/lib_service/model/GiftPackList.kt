package com.jalnotra.lib_service.model

/**
 * 超值礼包；state 1已领取,2领取,3购买，领取成功后本地改为1
 */
data class GiftPackList(
    val button: String,
    val giftPackId: Int,
    val goodsType: Int,
    val isShow: String,
    val money: Int,
    val propList: List<EventProp>,
    val remark: String,
    var state: Int,
    val title: String
)
