/*
 * The outer class has no members; it only scopes ListBean, which newsFindList pages.
 */
package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * 系统通知；列表项 ListBean 作为 Intent 参数传给详情页
 */
class NewsFildListEntity {

    data class ListBean(
        val content: String,
        val createTime: Int,
        val image: String,
        val title: String
    ) : Serializable
}
