package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * @功能描述 签到奖励列表
 */
data class SignPrizeList(val imgUrl: String,
                         val isSign: Boolean,
                         val day: Int,
                         val name: String): Serializable
