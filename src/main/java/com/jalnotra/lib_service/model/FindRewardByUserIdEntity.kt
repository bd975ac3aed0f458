/*
 * Holds a creation time and nickname; `create_time` keeps its snake_case name.
 */
package com.jalnotra.lib_service.model

data class FindRewardByUserIdEntity(
        val create_time: Int,
        val nickname: String
)
