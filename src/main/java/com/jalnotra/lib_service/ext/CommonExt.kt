/*
 * Maps 1 and 2 to gender labels, anything else to not-set.
 */
package com.jalnotra.lib_service.ext

fun Int.sexStr(): String {
    return when (this) {
        1 -> "男"
        2 -> "女"
        else -> "暂未设置"
    }
}
