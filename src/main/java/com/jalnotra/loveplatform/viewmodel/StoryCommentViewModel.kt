/*
 * Drives a story's comment screen: the inherited list machinery pages comments through
 * requestData, and further calls load the story detail, post a comment or reply to a user. Each
 * call goes through netLaunch, which runs before, then async, then success or fail. Detail loading
 * uses the status layouts, while posting and replying use the loading dialog. Posting and replying
 * ignore the response data and re-assign a LiveData's own value, so observers fire as a completion
 * signal.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.jalnotra.lib_service.model.FindAllStoryInfoCommentList
import com.jalnotra.lib_service.model.StoryGetByIdEntity
import com.jalnotra.lib_service.net.AppRepository
import java.lang.reflect.Type

class StoryCommentViewModel : SimpleListViewModel<FindAllStoryInfoCommentList>() {
    /**
     * requestData reads this on every page request, so set it before paging starts; 0 is only the
     * default.
     */
    var storyId = 0
    val updateDetailSuccessMuLd = MutableLiveData<StoryGetByIdEntity?>()
    val updateDetailFailMuLd = MutableLiveData<Any>()
    override fun getType(): Type {
        // An anonymous TypeToken subclass keeps the full generic list type, which erasure would
        // otherwise drop at runtime.
        return (object : TypeToken<MutableList<FindAllStoryInfoCommentList>>() {}).type
    }

    override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<FindAllStoryInfoCommentList>> {
        return AppRepository.findAllStoryInfoCommentByStoryId(page, storyId)
    }

    val commentDynamicMuLd = MutableLiveData<Any>()
    /**
     * On success the response is posted as-is; the LiveData's type is nullable, so observers must
     * handle a null detail.
     */
    fun getStoryDetail(storyId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.storyGetById(storyId)
        }, success = { data, _ ->
            hideStatusLayout()
            updateDetailSuccessMuLd.value = data
        }, fail = { _, msg ->
            hideStatusLayout()
            // re-emit the current value so observers are notified
            updateDetailFailMuLd.value = updateDetailFailMuLd.value
            msg.showToast()
        })
    }

    val replyUserFromDynamicMuLd = MutableLiveData<Any>()
    fun replyUserFromDynamic(content: String, replyId: Int, storyId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.storyCommentReplyByUser(content, replyId, storyId)
        }, success = { data, _ ->
            hideLoadingDialog()
            replyUserFromDynamicMuLd.value = replyUserFromDynamicMuLd.value
        }, fail = { _, msg ->
            hideLoadingDialog()
            msg.showToast()
        })
    }

    fun commentDynamic(content: String, storyId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.storyInfoCommentByUser(content, storyId)
        }, success = { data, _ ->
            hideLoadingDialog()
            commentDynamicMuLd.value = commentDynamicMuLd.value
        }, fail = { _, msg ->
            hideLoadingDialog()
            msg.showToast()
        })
    }
}
