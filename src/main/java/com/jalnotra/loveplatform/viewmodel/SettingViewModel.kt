/*
 * Runs two settings actions through the repository: closing the account and checking for an app
 * update. Each shows a loading dialog before the request and hides it on both success and failure.
 * Results reach the screen only through the two LiveData fields, and errors appear as a toast of
 * the server message.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.UpdateModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class SettingViewModel : SusheBaseViewModel() {

    /**
     * Carries no data and acts as a signal. Assigning its own current value still notifies
     * observers, because LiveData dispatches every set, so a successful close reaches the screen.
     */
    val logoutMuLd = MutableLiveData<Any>()

    fun closeAccount() {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.closeAccount()
        }, success = { _, _ ->
            hideLoadingDialog()
            logoutMuLd.value = logoutMuLd.value
        }, fail = { errCode, errMsg ->
            hideLoadingDialog()
            errMsg.showToast()
        })
    }

    val upgradeMuLd = MutableLiveData<UpdateModel>()

    fun update() {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.update()
        }, success = { data, _ ->
            hideLoadingDialog()
            upgradeMuLd.value = data
        }, fail = { errCode, errMsg ->
            hideLoadingDialog()
            errMsg.showToast()
        })
    }

}
