/*
 * Holds three silent requests for the home screen: the version check, the sidebar badges and the
 * message badges. Each request posts into its own LiveData and ignores failures, so observers only
 * ever hear from successful answers.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.jalnotra.lib_service.model.RedPointEntity
import com.jalnotra.lib_service.model.UpdateModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 首页：版本更新、侧边栏红点、消息红点
 */
class HomeViewModel : SusheBaseViewModel() {

    /**
     * 升级
     */
    val upgradeMuLd = MutableLiveData<UpdateModel?>()

    /**
     * 侧边栏红点（周卡月卡、超值礼包、签到）
     */
    val sidebarRedPointMuLd = MutableLiveData<RedPointEntity>()

    /**
     * 消息红点（通知、回复、粉丝、点赞）
     */
    val messageRedPointMuLd = MutableLiveData<RedPointEntity>()

    /**
     * The check runs silently: a failure shows nothing, as on the login page.
     */
    fun update() {
        // upgradeMuLd is nullable and gets the result even when it is null, so observers also
        // learn of a null answer.
        viewModelScope.netLaunch(
            async = {
                AppRepository.update()
            },
            success = { data, _ ->
                upgradeMuLd.value = data
            },
            fail = { _, _ -> })
    }

    /**
     * Badges are only refreshed by a non-null result; a failure keeps the ones shown.
     */
    fun getSidebarRedPoint() {
        // The sidebar and message badges come from separate requests and separate LiveData, though
        // both carry RedPointEntity.
        viewModelScope.netLaunch(
            async = {
                AppRepository.sidebarRedPoint()
            },
            success = { data, _ ->
                if (data != null) sidebarRedPointMuLd.value = data
            },
            fail = { _, _ -> })
    }

    /**
     * Same rule as getSidebarRedPoint: only a non-null result replaces the message badges.
     */
    fun getMessageRedPoint() {
        viewModelScope.netLaunch(
            async = {
                AppRepository.messageRedPoint()
            },
            success = { data, _ ->
                if (data != null) messageRedPointMuLd.value = data
            },
            fail = { _, _ -> })
    }

}
