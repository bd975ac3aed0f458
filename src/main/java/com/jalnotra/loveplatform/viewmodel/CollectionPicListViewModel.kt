/*
 * Loads a story's collected pictures and unlocks a picture resource, showing status layouts and
 * dialogs through the base view model. storyRecall publishes the list to updateListMuLd, or shows
 * the empty layout when nothing comes back. A successful unlock reloads the story and posts an
 * event with coupon and coin data. A lack-of-balance failure triggers intentWalletMuLd instead.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.model.CollectPic
import com.jalnotra.lib_service.model.UnlockResourceEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

import org.greenrobot.eventbus.EventBus

class CollectionPicListViewModel : SusheBaseViewModel() {
    val updateListMuLd = MutableLiveData<List<CollectPic>>()
    val intentWalletMuLd = MutableLiveData<Any>()
    fun storyRecall(storyId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.storyRecall(storyId)
        }, success = { data, _ ->
            hideStatusLayout()
            if (data?.collectPics.isNullOrEmpty()) {
                // Null data and an empty list both land here, so updateListMuLd keeps its previous
                // value.
                showEmptyLayout()
            } else {
                updateListMuLd.value = data?.collectPics
            }
        }, fail = { _, msg ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(msg)
        })
    }

    /**
     * resourceId is what gets unlocked; storyId is only used to reload the list afterwards.
     */
    fun unlock(storyId: Int, resourceId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.unlockResource(resourceId, 1, 0)
        }, success = { data, _ ->
            hideLoadingDialog()
            storyRecall(storyId)
            // broadcast the unlock result (event code 1010)
            data?.let {
                EventBus.getDefault().post(
                    EventMessage(
                        1010, UnlockResourceEntity(
                            it.userStoryCouponImgUrl, it.userStoryCoupon, it.coin
                        )
                    )
                )
            }
        }, fail = { code, msg ->
            hideLoadingDialog()
            showToast(msg)
            // this error code re-emits the current value so observers open the wallet
            if (code == HttpCode.LACK_OF_BALANCE) intentWalletMuLd.value = intentWalletMuLd.value
        })
    }
}
