package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.FindAllCircleList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class GroupViewModel : SusheBaseViewModel() {
    val updateGroupDetailMuLd = MutableLiveData<FindAllCircleList>()
    /**
     * True after joining and false after leaving. Join and leave share this field, so observers
     * see only the latest outcome. A failed call leaves it unchanged and only shows the message.
     */
    val updateJoinStateMuLd = MutableLiveData<Boolean>()

    fun getGroupDetail(socialCircleId: Int) {
        viewModelScope.netLaunch(block = {
            AppRepository.getCircleById(socialCircleId)
        }, onSuccess = { data, _ ->
            hideStatusLayout()
            if (data != null) {
                updateGroupDetailMuLd.value = data
            } else {
                // A successful call with a null body is shown like a load failure, but without a
                // toast.
                showLoadErrorLayout()
            }
        }, onError = { _, message ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(message)
        }, onStart = {
            showLoadingLayout()
        })
    }

    fun userJoinCircle(socialCircleId: Int) {
        viewModelScope.netLaunch(block = {
            AppRepository.userJoinCircle(socialCircleId)
        }, onSuccess = { _, _ ->
            hideLoadingDialog()
            updateJoinStateMuLd.value = true
        }, onError = { _, message ->
            hideLoadingDialog()
            showToast(message)
        }, onStart = {
            showLoadingDialog()
        })
    }

    fun userLeaveCircle(socialCircleId: Int) {
        viewModelScope.netLaunch(block = {
            AppRepository.userLeaveCircle(socialCircleId)
        }, onSuccess = { _, _ ->
            hideLoadingDialog()
            updateJoinStateMuLd.value = false
        }, onError = { _, message ->
            hideLoadingDialog()
            showToast(message)
        }, onStart = {
            showLoadingDialog()
        })
    }
}
