package com.jalnotra.lib_service.model

/**
 * 收到的赞；isReaded 0 为未读，imgUrl 为空时不显示图片，其下为动态的文字 topicContent
 */
data class ReceiveSupportEntityList(
    val avatar: String,
    val content: String,
    val imgUrl: String?,
    val isReaded: Int,
    val nickname: String,
    val publishTime: Int,
    val topicId: Int,
    val type: Int,
    val userId: Int,
    val topicContent: String? // the liked dynamic's text
)
