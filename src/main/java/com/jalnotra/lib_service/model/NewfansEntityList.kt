package com.jalnotra.lib_service.model

/**
 * One fan entry; userId is an Int, while barrage userID is a String.
 */
data class NewfansEntityList(
    val avatar: String,  //头像
    val followState: Int,  // 关注状态
    val nickname: String,  //昵称
    val personalSign: String, //介绍
    val userId: Int //用户id
)
