package com.jalnotra.lib_service.model

/**
 * isShow is the string "true" or "false"; state alone is mutable, kept locally.
 */
data class WeekMonthCardList(
    val cardId: Int,//周卡id
    val goodsId: Int,//游戏id
    val goodsType: Int,//游戏类型
    val isShow: String,//是否显示  true 显示  false 不显示
    val money: Int,//卡片展示金额
    val openState: Int,//是否已开通  0：未开通   1：已开通
    val remark: String,//卡片说明
    val imgUrl: String,//卡片图片
    var state: Int, //本地维护暂时
    val title: String//卡片标题
)
