/*
 * Loads the side-story chapters of one story and publishes them, driving the status layouts around
 * a single netLaunch call. That call runs before, then async, then success or fail. The loading
 * layout is cleared on both outcomes. A null or empty chapter list shows the empty layout instead
 * of posting.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.SpecialChapter
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class SideStoryViewModel : SusheBaseViewModel() {
    val updateListMuLd = MutableLiveData<List<SpecialChapter>>()

    fun getList(storyId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.extraVideo(storyId)
        }, success = { data, _ ->
            hideStatusLayout()
            if (data?.specialChapters.isNullOrEmpty()) {
                showEmptyLayout()
            } else {
                // Only non-empty lists reach observers, so they never receive an empty list here.
                updateListMuLd.value = data?.specialChapters
            }
        }, fail = { _, msg ->
            hideStatusLayout()
            showLoadErrorLayout()
            msg.showToast()
        })
    }
}
