/*
 * Integer status codes as compile-time constants, with 0 meaning success.
 */
package com.cyrovo.lib_core.constant

object HttpCode {

    const val SUCCESS = 0

    const val TOKEN_TIMEOUT = 500108

    const val LACK_OF_BALANCE = 100208

    const val LOCAL_ERR = 9009

}
