package com.jalnotra.lib_service.model

/**
 * 热门圈子
 */
data class FindAllCircleEntity(
    val list: List<FindAllCircleList>
)
