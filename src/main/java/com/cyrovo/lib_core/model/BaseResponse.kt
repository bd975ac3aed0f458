package com.cyrovo.lib_core.model

import com.cyrovo.lib_core.keep.KeepClass

/**
 * 公用型数据model
 *
 * @property code 错误码
 * @property msg 报错信息
 * @property data 数据
 */
data class BaseResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
) : KeepClass
