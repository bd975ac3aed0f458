package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.UpdateModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class SettingViewModel : SusheBaseViewModel() {

    val logoutMuLd = MutableLiveData<Any>()

    fun closeAccount() {
        viewModelScope.netLaunch({
            showLoadingDialog()
        }, {
            AppRepository.closeAccount()
        }, {
            hideLoadingDialog()
            // Reassigning the current value still notifies observers, because LiveData setValue
            // dispatches without comparing values. It serves only as a signal that the account was
            // closed; the payload carries nothing.
            logoutMuLd.value = logoutMuLd.value
        }, { errCode, errMsg ->
            hideLoadingDialog()
            errMsg.showToast()
        })
    }

    val upgradeMuLd = MutableLiveData<UpdateModel>()

    fun update() {
        viewModelScope.netLaunch({
            showLoadingDialog()
        }, {
            AppRepository.update()
        }, {
            hideLoadingDialog()
            upgradeMuLd.value = it
        }, { errCode, errMsg ->
            hideLoadingDialog()
            errMsg.showToast()
        })
    }

}
