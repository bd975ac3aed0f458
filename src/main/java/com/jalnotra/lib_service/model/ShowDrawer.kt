package com.jalnotra.lib_service.model

/**
 * 打开首页侧边栏（EventBus 1005）
 */
data class ShowDrawer(val isShow: Boolean)
