/*
 * Backs a personal page for one user id: getPersonalDynamic loads the page details and publishes
 * the first list entry, and changeFocus changes the follow state and publishes the returned
 * FollowModel. The two calls share no state. The page load uses the full-page loading and error
 * layouts, while the follow change uses only a loading dialog and a toast, so the page content
 * stays visible.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.FollowModel
import com.jalnotra.lib_service.model.UserPersonalDetailsPageList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 文件描述：个人主页
 */
class PersonalDynamicViewModel : SusheBaseViewModel() {

    val updatePersonalDynamicMuLd = MutableLiveData<UserPersonalDetailsPageList>()
    val updateFocusMuLd = MutableLiveData<FollowModel>()

    fun changeFocus(focusUserId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.changeFollowsState(focusUserId)
        }, success = { entity, _ ->
            hideLoadingDialog()
            updateFocusMuLd.value = entity
        }, fail = { _, err ->
            hideLoadingDialog()
            showToast(err)
        })
    }

    fun getPersonalDynamic(focusUserId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.userPersonalDetailsPage(focusUserId)
        }, success = { entity, _ ->
            hideStatusLayout()
            if (entity != null) {
                // A null or empty list counts as an error, because there is nothing to show.
                if (entity.list.isNullOrEmpty()) {
                    showLoadErrorLayout()
                } else {
                    // Only the first entry is published, and any further entries are ignored.
                    updatePersonalDynamicMuLd.value = entity.list[0]
                }
            } else {
                showLoadErrorLayout()
            }
        }, fail = { _, err ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(err)
        })
    }

}
