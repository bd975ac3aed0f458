/*
 * Holds the giftPack reply's gift packs in a single list.
 */
package com.jalnotra.lib_service.model

data class GiftPackEntity(
    val list: List<GiftPackList>
)
