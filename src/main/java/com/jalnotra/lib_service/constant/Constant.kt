package com.jalnotra.lib_service.constant

import androidx.annotation.IntDef

object Constant {

    /**
     * 活动页标签：0 每日充值，1 周卡月卡，2 超值礼包
     */
    @IntDef(0, 1, 2)
    @Retention(AnnotationRetention.SOURCE)
    annotation class EventIndex

    /**
     * 性别：1 男，2 女
     */
    @IntDef(1, 2)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Gender

    /**
     * 回忆弹窗标签：0 图片，1 视频
     */
    @IntDef(0, 1)
    @Retention(AnnotationRetention.SOURCE)
    annotation class MemoryIndex

    /**
     * 支付方式：1 支付宝，2 微信
     */
    @IntDef(1, 2)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayType

    /**
     * 首页标签：0 剧场，1 发现，2 消息，3 我的
     */
    @IntDef(0, 1, 2, 3)
    @Retention(AnnotationRetention.SOURCE)
    annotation class TabIndex

    /**
     * 排行标签：0 票房榜，1 角色榜
     */
    @IntDef(0, 1)
    @Retention(AnnotationRetention.SOURCE)
    annotation class TabRank

    /**
     * AppBarLayout 折叠状态
     */
    enum class State {
        IDLE, EXPANDED, COLLAPSED
    }
}
