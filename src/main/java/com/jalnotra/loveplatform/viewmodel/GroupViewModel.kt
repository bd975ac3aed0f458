/*
 * Loads one circle's details and lets the user join or leave it. getGroupDetail uses the full-page
 * status layout and shows the error layout for both a failed request and a null result.
 * userJoinCircle and userLeaveCircle share updateJoinStateMuLd. Each posts true or false only
 * after its server call succeeds. On failure the value stays as it was, and a toast shows the
 * message.
 */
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
     * Holds the last membership state the server confirmed. It has no value until a join or leave
     * call succeeds, so observers receive nothing before that.
     */
    val updateJoinStateMuLd = MutableLiveData<Boolean>()

    fun getGroupDetail(socialCircleId: Int) {
        viewModelScope.netLaunch(async = {
            AppRepository.getCircleById(socialCircleId)
        }, success = { data, _ ->
            hideStatusLayout()
            if (data != null) {
                updateGroupDetailMuLd.value = data
            } else {
                // A successful response with no body is treated like a failed load, but no toast
                // is shown because there is no message.
                showLoadErrorLayout()
            }
        }, fail = { _, message ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(message)
        }, before = {
            showLoadingLayout()
        })
    }

    fun userJoinCircle(socialCircleId: Int) {
        viewModelScope.netLaunch(async = {
            AppRepository.userJoinCircle(socialCircleId)
        }, success = { _, _ ->
            hideLoadingDialog()
            updateJoinStateMuLd.value = true
        }, fail = { _, message ->
            hideLoadingDialog()
            showToast(message)
        }, before = {
            showLoadingDialog()
        })
    }

    fun userLeaveCircle(socialCircleId: Int) {
        viewModelScope.netLaunch(async = {
            AppRepository.userLeaveCircle(socialCircleId)
        }, success = { _, _ ->
            hideLoadingDialog()
            updateJoinStateMuLd.value = false
        }, fail = { _, message ->
            hideLoadingDialog()
            showToast(message)
        }, before = {
            showLoadingDialog()
        })
    }
}
