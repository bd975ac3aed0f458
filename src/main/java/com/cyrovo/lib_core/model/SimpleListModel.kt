package com.cyrovo.lib_core.model

import com.cyrovo.lib_core.keep.KeepClass

/**
 * 普通列表数据model
 *
 * @property list 数据列表
 * @property pageNum 页号
 * @property pageSize 页面大小
 * @property total 总数
 * @property totalPage 总页数
 */
data class SimpleListModel<T>(
    var list: List<T>?,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
) : KeepClass
