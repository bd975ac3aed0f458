/*
 * Holds a user profile; editable fields are `var`, while id, mobile, uniqueId, coin and supportNum
 * stay read-only.
 */
package com.jalnotra.lib_service.model

data class FindUserByIdEntity(
	var address: String,
	var avatar: String,
	var birthday: String,
	val id: Int,
	val mobile: String,
	var nickname: String,
	var personalSign: String,
	var sex: Int,
	val uniqueId: String,
	val coin: Int,
	val supportNum: Int,
	var fans: Int,
	var followers: Int
)
