package com.jalnotra.lib_service.model

import com.jalnotra.lib_service.pay.PayListener

/**
 * 微信支付发起时的订单信息（粘性事件），支付结果页据此上报并回调
 */
data class PaymentSense(
    val orderInfo: String,
    val amount: Int,
    val payListener: PayListener
)
