package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 社交圈话题二级评论
 */
data class SocialCircleTopicCommentReply(
    val avatar: String,
    val content: String,
    val createTime: Int,
    val id: Int,
    val userId: Int,
    val nickname: String,
    val supportNum: Int
) : Serializable
