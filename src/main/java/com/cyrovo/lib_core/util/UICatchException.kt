package com.cyrovo.lib_core.util

/**
 * description : UI异常
 */
class UICatchException(e: Throwable) : RuntimeException("[===========lib_core底层库异常了==============]", e)
