package com.cyrovo.lib_core.ext

fun Boolean?.safe(default: Boolean = false): Boolean = this ?: default
/**
 * Unlike the other overloads, an empty string is also replaced by the default.
 */
fun String?.safe(default: String = ""): String = if (this.isNullOrEmpty()) default else this
fun Int?.safe(default: Int = 0): Int = this ?: default
fun Double?.safe(default: Double = 0.0): Double = this ?: default
fun Long?.safe(default: Long = 0L): Long = this ?: default
fun Float?.safe(default: Float = 0F): Float = this ?: default
fun <T> List<T>?.safe(): List<T> = this ?: emptyList()

/**
 * Plain forms of String?.safe() and Int?.safe(), for callers that pass the value as an argument.
 */
@JvmName("safeString")
fun safe(value: String?, default: String = ""): String = value.safe(default)
@JvmName("safeInt")
fun safe(value: Int?, default: Int = 0): Int = value.safe(default)
