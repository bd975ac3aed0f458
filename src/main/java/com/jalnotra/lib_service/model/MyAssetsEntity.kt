package com.jalnotra.lib_service.model

/**
 * 获取我的资产
 */

data class MyAssetsEntity(
    val couponList: List<Coupon>?,
    val giftList: List<Gift>?,
    val propList: List<Prop>?,
)
