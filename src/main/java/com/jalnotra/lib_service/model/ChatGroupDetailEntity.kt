/*
 * Describes one chat group with its id, name, hot count, liveUserId, avatar, nickname, members and
 * two stream URLs.
 */
package com.jalnotra.lib_service.model

data class ChatGroupDetailEntity(val avatar: String,
                                 val groupId: String,
                                 val groupName: String,
                                 val hot: Int,
                                 val liveUserId: Int,
                                 val memberList: List<Member>,
                                 val nickName: String,
                                 val playUrl: String,
                                 val pushUrl: String)
