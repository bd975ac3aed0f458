package com.jalnotra.lib_service.model

/**
 * hot is an Int, not a Boolean, so callers compare its values.
 */
data class Member(
    val avatar: String,   //头像
    val hot: Int,    //是否热门
    val nickName: String, //昵称
    val userId: Int  //用户id
)
