/*
 * Holds a reply's code, message and request id around a nested GetMobileResultDTO.
 */
package com.jalnotra.lib_service.model

data class GetMobileByTokenEntity(
    val code: String,
    val getMobileResultDTO: GetMobileResultDTO,
    val message: String,
    val requestId: String
)
