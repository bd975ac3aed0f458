/*
 * Holds the recharge tiers that rechargeCoinList returns, in one list.
 */
package com.jalnotra.lib_service.model

data class RechargeCoinListEntity(
    val list: List<RechargeCoinList>
)
