/*
 * Holds the banners that all five banner endpoints return.
 */
package com.jalnotra.lib_service.model

data class FindBannersListEntity(
    val list: List<FindBannersListBean>
)
