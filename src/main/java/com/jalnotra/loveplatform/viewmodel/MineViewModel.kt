/*
 * Fetches user data through AppRepository.getUserData and hands a non-null result to observers
 * through updateUserDataMuLd, switching the page between loading, hidden and error status layouts
 * as the request runs.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.FindUserByIdEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 文件描述：个人信息
 */
class MineViewModel : SusheBaseViewModel() {

    /**
     * Only getUserData writes this here, and it never posts null.
     */
    val updateUserDataMuLd = MutableLiveData<FindUserByIdEntity?>()

    fun getUserData() {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.getUserData()
        }, success = { entity, _ ->
            hideStatusLayout()
            if (entity != null) {
                updateUserDataMuLd.value = entity
            } else {
                // A successful reply with a null body is shown as the error layout, but without a
                // toast.
                showLoadErrorLayout()
            }
        }, fail = { _, err ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(err)
        })
    }

}
