package com.jalnotra.lib_service.web.js

/**
 * Js相关回调接口
 * */
interface JSBridgeLifeCycleListener {
    /**
     * 设置标题
     * @param title 标题
     **/
    fun setTitle(title: String)

    /**
     * 设置标题右边的文本
     * @param text 文本
     */
    fun setBarRightText(text: String)

    /**
     * 设置标题右边的图标
     * @param icon 图标链接
     */
    fun setBarRightIcon(icon: String)

    /**
     * 显示加载框
     **/
    fun showLoadingDialog()

    /**
     * 隐藏加载框
     **/
    fun hideLoadingDialog()

    /**
     * 显示提示消息
     * @param msg 消息内容
     */
    fun showToast(msg: String)

    /**
     * 关闭活动
     */
    fun finish()
}
