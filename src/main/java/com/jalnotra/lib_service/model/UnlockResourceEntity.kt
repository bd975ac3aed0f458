package com.jalnotra.lib_service.model

/**
 * Carries a coupon image URL, a coupon count and a coin count as one value.
 */
data class UnlockResourceEntity(
    val userStoryCouponImgUrl: String,
    val userStoryCoupon: Int,
    val coin: Int
)
