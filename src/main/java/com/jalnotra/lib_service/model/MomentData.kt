package com.jalnotra.lib_service.model

/**
 * time is a plain Int; this class does not fix its unit.
 */
data class MomentData(
    val id: Int,
    val avatar: String,  //头像
    val name: String,  //昵称
    val time: Int,    //时间
    val content: String,    //内容
    val img: String //封面
)
