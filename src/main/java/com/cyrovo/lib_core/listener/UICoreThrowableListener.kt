/*
 * Callback that receives a Throwable handed to catchThrowable.
 */
package com.cyrovo.lib_core.listener

interface UICoreThrowableListener {

    fun catchThrowable(throwable: Throwable)

}
