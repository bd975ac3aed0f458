/*
 * Unlocks a side-story video through the repository and reports the outcome. The unlocked resource
 * goes to unlockMuLd. A failure shows the server message and, when the balance is insufficient,
 * also signals the screen to open the wallet.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.UnlockResourceEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class SideStoryVideoViewModel : SusheBaseViewModel() {

    /**
     * Carries no data and acts as a signal. Reassigning its own current value still notifies
     * observers, because LiveData dispatches every set.
     */
    val startWalletMuLd = MutableLiveData<Any>()
    val unlockMuLd = MutableLiveData<UnlockResourceEntity>()

    fun unlock(resourceId: Int, videoType: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.unlockResource(resourceId, 2, videoType)
        }, success = { data, _ ->
            hideLoadingDialog()
            unlockMuLd.value = data
        }, fail = { errCode, errMsg ->
            hideLoadingDialog()
            errMsg.showToast()
            // Insufficient balance: send the user to the wallet
            if (errCode == HttpCode.LACK_OF_BALANCE) {
                startWalletMuLd.value = startWalletMuLd.value
            }
        })
    }

}
