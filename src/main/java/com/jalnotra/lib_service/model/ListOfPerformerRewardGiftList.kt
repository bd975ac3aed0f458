package com.jalnotra.lib_service.model

/**
 * 打赏礼物
 */
data class ListOfPerformerRewardGiftList(
    val imgUrl: String,    //打赏礼物imgUrl
    val name: String, //打赏礼物name
    val num: Int, //打赏礼物num
    val propConfigId: Int, //打赏礼物propConfigId
    val type: Boolean, //打赏礼物type
    var liaoYiXia: Boolean,  //打赏或者礼物了一下
    val userCoin: Int,//我的金币
    val userPropNum: Int, //我的道具数量
    val rewardId: Int //打赏id
)
