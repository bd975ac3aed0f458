package com.jalnotra.lib_service.model

/**
 * 收到的回复；isReaded 0 为未读，imgUrl 为空时不显示图片
 */
data class ReceiveReplyEntityList(
    val avatar: String,
    val imgUrl: String?,
    val isReaded: Int,
    val myContent: String,
    val nickname: String,
    val publishTime: Int,
    val topicId: Int,
    val type: Int,
    val userContent: String,
    val userId: Int
)
