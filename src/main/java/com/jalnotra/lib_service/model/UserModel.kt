/*
 * User profile plus token, where profile fields are editable vars while id, token, uniqueId and
 * register stay read-only.
 */
package com.jalnotra.lib_service.model

data class UserModel(
    var address: String,
    var avatar: String,
    var birthday: String,
    val id: Int,
    var mobile: String,
    var nickname: String,
    var personalSign: String,
    var sex: Int,
    val token: String,
    val uniqueId: String,
    val register: Int
)
