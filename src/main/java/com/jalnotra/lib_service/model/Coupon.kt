package com.jalnotra.lib_service.model

/**
 * 我的资产-影券
 */
data class Coupon(
    val imgUrl: String,
    val name: String,
    val num: Int
)
