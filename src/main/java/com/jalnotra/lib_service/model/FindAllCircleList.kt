package com.jalnotra.lib_service.model

/**
 * 圈子；joinState 1 为已加入，加入/退出后本地修改
 */
data class FindAllCircleList(
    val id: Int,
    val imgUrls: List<String>?,
    val introduction: String,
    var joinState: Int,
    val memberNum: Int,
    val name: String,
    val socialCircleListContent: List<SocialCircleContent>,
    val topicNum: Int
)
