/*
 * A view model for a circle topic's detail screen that supplies paged comments through the
 * requestData and getType overrides and runs one-off network calls to load, delete, comment on or
 * reply within the topic. Each action goes through netLaunch with before, async, success and fail
 * callbacks: it shows a loading layout or dialog first and hides it on both outcomes. Results
 * reach the screen only through the LiveData fields, and several success paths re-set a field's
 * current value just to notify observers. The topicId field must be set before pages are
 * requested, because requestData reads it.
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
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.lib_service.model.FindAllStoryInfoCommentList
import com.jalnotra.lib_service.net.AppRepository
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus

class DynamicDetailViewModel : SimpleListViewModel<FindAllStoryInfoCommentList>() {
    val updateDetailSuccessMuLd = MutableLiveData<AllCircleTopicList>()
    val updateDetailFailMuLd = MutableLiveData<Any>()
    val commentDynamicMuLd = MutableLiveData<Any>()
    val replyUserFromDynamicMuLd = MutableLiveData<Any>()
    /**
     * Starts at 0, and requestData sends whatever value it holds; the action methods take their
     * own topicId parameter instead of reading this field.
     */
    var topicId = 0
    override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<FindAllStoryInfoCommentList>> {
        return AppRepository.findAllCircleTopicCommentByTopicId(page, topicId)
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type after erasure, so Gson can
     * parse the list of comment entries.
     */
    override fun getType(): Type {
        return object : TypeToken<MutableList<FindAllStoryInfoCommentList>>() {}.type
    }

    /**
     * Uses the status layout rather than a dialog, and hides it on both outcomes so the screen
     * never stays loading; on failure the server message is also toasted.
     */
    fun getDynamicDetail(topicId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.circleTopicDetail(topicId)
        }, success = { data, message ->
            hideStatusLayout()
            updateDetailSuccessMuLd.setValue(data)
        }, fail = { code, message ->
            hideStatusLayout()
            // re-post the current value so observers are notified
            updateDetailFailMuLd.setValue(updateDetailFailMuLd.value)
            showToast(message)
        })
    }

    /**
     * On success it posts an EventMessage with code 1003 on the default EventBus, then toasts,
     * then closes the screen, so other subscribers hear of the deletion.
     */
    fun deleteDynamic(topicId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.deleteTopicByUser(topicId)
        }, success = { data, message ->
            hideLoadingDialog()
            EventBus.getDefault().post(EventMessage<Any?>(1003))
            showToast("删除帖子成功")
            finishAc()
        }, fail = { code, message ->
            hideLoadingDialog()
            showToast(message)
        })
    }

    /**
     * The reply's response data is dropped; observers learn only that the call succeeded.
     */
    fun replyUserFromDynamic(content: String, replyId: Int, topicId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.circleCommentReplyByUser(content, replyId, topicId)
        }, success = { data, message ->
            hideLoadingDialog()
            // re-post the current value so observers are notified
            replyUserFromDynamicMuLd.setValue(replyUserFromDynamicMuLd.value)
        }, fail = { code, message ->
            hideLoadingDialog()
            showToast(message)
        })
    }

    /**
     * As with replies, the returned data is discarded and observers are only told the comment went
     * through.
     */
    fun commentDynamic(content: String, topicId: Int) {
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.circleTopicCommentByUser(content, topicId)
        }, success = { data, message ->
            hideLoadingDialog()
            // re-post the current value so observers are notified
            commentDynamicMuLd.setValue(commentDynamicMuLd.value)
        }, fail = { code, message ->
            hideLoadingDialog()
            showToast(message)
        })
    }
}
