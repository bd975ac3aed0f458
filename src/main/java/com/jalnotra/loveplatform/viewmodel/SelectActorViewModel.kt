/*
 * Loads the performer list for one story and hands it to the screen through updateListMuLd,
 * switching between the loading layout, the error layout and no status layout around the request.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.StoryPerformerList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class SelectActorViewModel : SusheBaseViewModel() {

    val updateListMuLd = MutableLiveData<List<StoryPerformerList>>()

    /**
     * A null result or an empty list counts as a failure, so observers of updateListMuLd only ever
     * receive a non-empty list.
     */
    fun getList(storyId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.storyPerformerList(storyId)
        }, success = { data, _ ->
            hideStatusLayout()
            if (data != null && !data.list.isNullOrEmpty()) {
                updateListMuLd.value = data.list
            } else {
                showLoadErrorLayout()
            }
        }, fail = { errCode, errMsg ->
            hideStatusLayout()
            showLoadErrorLayout()
            errMsg.showToast()
        })
    }


}
