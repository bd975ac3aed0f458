/*
 * Holds one barrage message: user ID, face URL, nickname and content, each nullable.
 */
package com.jalnotra.lib_service.model

data class LivePlayerBarrageEntity(
    var userID: String?,
    var faceUrl: String?,
    val nickname: String?,
    var content: String?
)
