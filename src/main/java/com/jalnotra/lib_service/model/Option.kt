package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 剧情选项；price 大于0 且 isPayed 为0 时需要付费
 */
data class Option(
    val content: String,
    val isPayed: Int,
    val optionNodeId: Int,
    val price: Int,
    val storyId: Int
) : Serializable
