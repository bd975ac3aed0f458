/*
 * Holds fans as a non-null list of NewfansEntityList entries.
 */
package com.jalnotra.lib_service.model

data class NewfansEntity(
    val list: List<NewfansEntityList> //粉丝
)
