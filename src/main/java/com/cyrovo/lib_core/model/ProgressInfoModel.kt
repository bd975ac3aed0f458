package com.cyrovo.lib_core.model

import com.cyrovo.lib_core.keep.KeepClass

/**
 * ProgressDialog数据Model
 *
 * @property isCancel true:可以取消 false:不能取消
 * @property text 显示文字
 * @constructor 创建一个新的ProgressDialog数据Model
 */
data class ProgressInfoModel(
    val isCancel: Boolean,
    val text: CharSequence,
) : KeepClass
