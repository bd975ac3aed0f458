package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.FindUserByIdEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 文件描述：钱包
 */
class WalletViewModel : SusheBaseViewModel() {

    val updateUserInfoMuLd = MutableLiveData<FindUserByIdEntity>()

    /**
     * Refreshes the balance without a status layout, which would cover the recharge tabs; a
     * failure only shows a toast.
     */
    fun getUserData() {
        viewModelScope.netLaunch(async = {
            AppRepository.getUserData()
        }, success = { data, _ ->
            if (data != null) updateUserInfoMuLd.value = data
        }, fail = { _, msg ->
            showToast(msg)
        })
    }

}
