package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 所有圈子话题列表
 */
data class AllCircleTopicList(val content: String?,val avatar: String?,val createTime: Int, val id: Int,
                         val imgUrl: String?,val imgUrls:  List<String>?,val name: String?,val nickname: String?,var supportNum: Int, val commentNum: Int,
                         val title: String?, var state: Int, var socialCircleId: Int,val userId: Int):Serializable {
}
