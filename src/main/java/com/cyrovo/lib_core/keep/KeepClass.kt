package com.cyrovo.lib_core.keep

/**
 * 标记接口，继承的类或接口在混淆时不会被混淆
 */
interface KeepClass
