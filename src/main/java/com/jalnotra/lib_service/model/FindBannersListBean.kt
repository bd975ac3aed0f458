package com.jalnotra.lib_service.model

/**
 * 横幅；轮播图读 image，活动页读 imgUrl，点击进入 storyId 对应剧集
 */
data class FindBannersListBean(
    val image: String,
    val imgUrl: String,
    val storyId: Int
)
