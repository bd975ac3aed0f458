/*
 * Holds a chat group's identity plus its separate play and push URLs.
 */
package com.jalnotra.lib_service.model

data class ChatGroups(
    val groupId: String,
    val groupName: String,
    val playUrl: String,
    val pushUrl: String
)
