package com.jalnotra.lib_service.model

/**
 * 我的资产-道具
 */
data class Prop(
    val imgUrl: String,
    val name: String,
    val num: Int
)
