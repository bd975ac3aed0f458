/*
 * Holds the single mobile string carried in GetMobileByTokenEntity's getMobileResultDTO field.
 */
package com.jalnotra.lib_service.model

data class GetMobileResultDTO(
    val mobile: String
)
