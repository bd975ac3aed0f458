package com.cyrovo.lib_core.widget.recyclerview.manager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 项目统一使用的 GridLayoutManager（纵向）
 */
open class CyroVoGridLayoutManager(context: Context?, spanCount: Int) :
    GridLayoutManager(context, spanCount)
