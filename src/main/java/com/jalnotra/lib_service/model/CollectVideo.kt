package com.jalnotra.lib_service.model

/**
 * 回忆-视频；type 1 为普通视频（videoName），其他为满播（fullVideo）；isPay 1 为已解锁
 */
data class CollectVideo(
    val cost: Int,
    val fullVideo: String,
    val id: Int,
    val isPay: Int,
    val pic: String,
    val type: Int,
    val videoName: String
)
