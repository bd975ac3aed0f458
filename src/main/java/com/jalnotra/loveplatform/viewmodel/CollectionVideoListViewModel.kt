/*
 * Loads a story's collected videos and unlocks single video resources, driving the page's loading,
 * empty and error layouts. storyRecall publishes a non-empty list through updateListMuLd and
 * otherwise shows the empty layout. unlock needs the storyId only so that, after a successful
 * unlock, it can reload the list through storyRecall. It also posts the unlock result on EventBus,
 * and on a lack-of-balance failure it fires intentWalletMuLd.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.model.CollectVideo
import com.jalnotra.lib_service.model.UnlockResourceEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import org.greenrobot.eventbus.EventBus

class CollectionVideoListViewModel : SusheBaseViewModel() {
    /**
     * Only ever set with a non-empty list, so observers never receive an empty one.
     */
    val updateListMuLd = MutableLiveData<List<CollectVideo>>()
    val intentWalletMuLd = MutableLiveData<Any>()

    /**
     * Every call shows the full-page loading layout, including the reload that unlock triggers.
     */
    fun storyRecall(storyId: Int) {
        viewModelScope.netLaunch(
            before = { showLoadingLayout() },
            async = {
                AppRepository.storyRecall(storyId)
            },
            success = { data, msg ->
                hideStatusLayout()
                data?.collectVideos?.let {
                    // Null data, a null collectVideos and an empty list all fall through to
                    // showEmptyLayout; return@netLaunch leaves only the success lambda, skipping
                    // that call.
                    if (it.isNotEmpty()) {
                        updateListMuLd.value = data.collectVideos
                        return@netLaunch
                    }
                }
                showEmptyLayout()
            },
            fail = { code, msg ->
                hideStatusLayout()
                showLoadErrorLayout()
                showToast(msg)
            }
        )
    }

    /**
     * storyId is not sent with the unlock request; it is used only for the reload after success.
     */
    fun unlock(storyId: Int, resourceId: Int, videoType: Int) {
        viewModelScope.netLaunch(
            before = { showLoadingDialog() },
            async = {
                AppRepository.unlockResource(resourceId, 2, videoType)
            },
            success = { data, msg ->
                hideLoadingDialog()
                storyRecall(storyId)
                data?.let {
                    // Posted only when the response has data, while the list reload above runs
                    // either way.
                    EventBus.getDefault().post(
                        EventMessage(
                            1010,
                            UnlockResourceEntity(
                                it.userStoryCouponImgUrl,
                                it.userStoryCoupon,
                                it.coin
                            )
                        )
                    )
                }
            },
            fail = { code, msg ->
                hideLoadingDialog()
                showToast(msg)
                // This error code asks the page to open the wallet
                if (code == HttpCode.LACK_OF_BALANCE) {
                    // Assigning the current value, null unless set elsewhere, still makes LiveData
                    // notify its observers, which serves as a bare signal.
                    intentWalletMuLd.value = intentWalletMuLd.value
                }
            }
        )
    }

}
