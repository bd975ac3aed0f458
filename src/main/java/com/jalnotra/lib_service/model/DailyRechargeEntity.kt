/*
 * Unwraps the dailyRecharge reply's list field into DailyRechargeList items.
 */
package com.jalnotra.lib_service.model

data class DailyRechargeEntity(
    val list: List<DailyRechargeList>
)
