/*
 * Carries an integer event code, normally one of the Code constants, with an optional typed
 * payload t that stays null when the one-argument constructor is used.
 */
package com.jalnotra.lib_service.event

class EventMessage<T> {
    object Code {
        const val UPDATE_DYNAMIC_LIST = 1001  //更新发布的新动态
        const val UPDATE_SCRIPT_LIST = 1002  //更新剧本列表
        const val DELETE_DYNAMIC = 1003 //删除动态
        const val UPDATE_MESSAGE_UNREAD = 1004 //更新消息未读数量
        const val OPEN_DRAWER = 1005 //打开用户面板
        const val UPDATE_WALLET = 1006 //更新钱包
        const val UPDATE_NICKNAME = 1007 //更新昵称
        const val UPDATE_PROFILE = 1008 //更新用户资料
        const val UPDATE_AVATAR = 1009 //更新头像
        const val UNLOCK_RESOURCE = 1010 //解锁了资源
        const val UPDATE_NEXT_CHAPTER = 1011 //获得了下一章
    }

    /**
     * Starts at 0, which matches no Code constant, but both constructors overwrite it.
     */
    var code: Int = 0
    var t: T? = null

    constructor(code: Int) {
        this.code = code
    }

    constructor(code: Int, t: T?) {
        this.code = code
        this.t = t
    }
}
