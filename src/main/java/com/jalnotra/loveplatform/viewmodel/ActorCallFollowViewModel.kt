/*
 * Loads one performer's details and the list of reward gifts for a view to observe, and sends a
 * reward to that performer. actorData posts into updateInfoMuLd, and rewardList posts into
 * updateListMuLd under the status layouts. performerReward wraps its request in a loading dialog
 * and, on success, calls both loaders again.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.ListOfPerformerRewardGiftList
import com.jalnotra.lib_service.model.PerformerHotList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 文件描述：撩一下（给演员打赏）
 */
class ActorCallFollowViewModel : SusheBaseViewModel() {

    /**
     * 演员信息（头像、名字、热度）
     */
    val updateInfoMuLd = MutableLiveData<PerformerHotList>()

    /**
     * 可打赏的礼物
     */
    val updateListMuLd = MutableLiveData<List<ListOfPerformerRewardGiftList>>()

    fun actorData(actorId: Int) {
        // A null body posts nothing, so the shown info stays; a failure only toasts.
        viewModelScope.netLaunch(async = {
            AppRepository.performerInfo(actorId)
        }, success = { data, _ ->
            if (data != null) updateInfoMuLd.value = data
        }, fail = { _, msg ->
            showToast(msg)
        })
    }

    /**
     * The status layout covers only the gift grid; its retry calls this again.
     */
    fun rewardList() {
        // Both callbacks hide the loading layout first, then choose the list, the empty layout or
        // the error layout.
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.rewardList()
        }, success = { data, _ ->
            hideStatusLayout()
            if (data?.list.isNullOrEmpty()) {
                // A null body counts as empty as well as an empty list.
                showEmptyLayout()
            } else {
                // Because isNullOrEmpty returned false, data and its list are both non-null here.
                updateListMuLd.value = data.list
            }
        }, fail = { _, msg ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(msg)
        })
    }

    /**
     * 打赏；成功后热度和礼物数量都会变化，所以两者都重新请求
     */
    fun performerReward(actorId: Int, name: String, rewardId: Int, propConfigId: Int) {
        // The name is used only in the success toast. The dialog is hidden in both callbacks
        // before anything else runs.
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.rewardForPerformer(actorId, rewardId, propConfigId)
        }, success = { _, _ ->
            hideLoadingDialog()
            showToast("打赏${name}成功")
            actorData(actorId)
            rewardList()
        }, fail = { _, msg ->
            hideLoadingDialog()
            showToast(msg)
        })
    }

}
