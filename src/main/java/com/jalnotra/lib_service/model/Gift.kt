package com.jalnotra.lib_service.model

/**
 * 我的资产-礼物
 */
data class Gift(
    val imgUrl: String,
    val name: String,
    val num: Int
)
