/*
 * One page of Barrage records with counters placing that page within the whole result.
 */
package com.jalnotra.lib_service.model

/**
 * Unlike Barrage, this wrapper is not Serializable.
 */
data class BarrageFindListEntity(val list: List<Barrage>,
                            val pageNum: Int,
                            val pageSize: Int,
                            val total: Int,
                            val totalPage: Int)
