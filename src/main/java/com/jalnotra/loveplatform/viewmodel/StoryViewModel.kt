/*
 * Drives the story player page: loading a node, moving to the next node, finishing a chapter, the
 * actor strip, follow state, the user's data, and follow or unfollow. Each call posts into its own
 * LiveData. updateStoryInfoMuLd receives both the first node from getStoryInfo and later ones from
 * clickNext, so one observer renders both. Calls the user waits on show a loading layout or dialog
 * and hide it in both callbacks, while background refreshes fail silently.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.ChapterFinishEntity
import com.jalnotra.lib_service.model.FindUserByIdEntity
import com.jalnotra.lib_service.model.GetLastStoryChapterNodeEntity
import com.jalnotra.lib_service.model.StateCodeEntity
import com.jalnotra.lib_service.model.StoryPerformerList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 文件描述：剧情播放页
 */
class StoryViewModel : SusheBaseViewModel() {

    /**
     * 剧情演员
     */
    val updateActorListMuLd = MutableLiveData<List<StoryPerformerList>>()

    /**
     * 追番状态，1 为已追番
     */
    val updateUserStoryStateMuLd = MutableLiveData<StateCodeEntity?>()

    /**
     * 当前剧情节点，首个节点和点击下一步都发到这里
     */
    val updateStoryInfoMuLd = MutableLiveData<GetLastStoryChapterNodeEntity>()

    /**
     * Set only by getUserData, and only with a non-null result.
     */
    val updateUserInfoMuLd = MutableLiveData<FindUserByIdEntity>()

    /**
     * Carries no payload; the page opens the wallet when it fires.
     */
    val startWalletMuLd = MutableLiveData<Any>()

    /**
     * 本章结束后的下一章信息
     */
    val nextChapterMuLd = MutableLiveData<ChapterFinishEntity>()

    /**
     * 追番/取消追番成功后的新状态
     */
    val updateChapterMuLd = MutableLiveData<Int>()

    /**
     * Loads a node under the loading layout; a failure shows the error layout, whose retry loads
     * the launch chapter again.
     */
    fun getStoryInfo(storyId: Int, chapterId: Int, chapterNodeId: Int) {
        // The status layout is hidden in both callbacks before the next layout or the node is set.
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.getLastStoryChapterNode(storyId, chapterId, chapterNodeId)
        }, success = { data, _ ->
            hideStatusLayout()
            if (data != null) {
                updateStoryInfoMuLd.value = data
            } else {
                // A successful response with no node is handled like a failure and shows the error
                // layout, without a toast.
                showLoadErrorLayout()
            }
        }, fail = { _, msg ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(msg)
        })
    }

    /**
     * The price of the chosen option is sent as pay; the server charges it.
     */
    fun clickNext(chapterId: Int, currentNodeId: Int, nextNodeId: Int, storyId: Int, price: Int) {
        // When the code is LACK_OF_BALANCE, setting startWalletMuLd to its own value still
        // notifies observers, because LiveData delivers every setValue even if the value is
        // unchanged or null. A null body on success posts nothing.
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.getNextStoryChapterNode(chapterId, currentNodeId, nextNodeId, storyId, price)
        }, success = { data, _ ->
            hideLoadingDialog()
            if (data != null) updateStoryInfoMuLd.value = data
        }, fail = { code, msg ->
            hideLoadingDialog()
            showToast(msg)
            // Insufficient balance: send the user to the wallet
            if (code == HttpCode.LACK_OF_BALANCE) startWalletMuLd.value = startWalletMuLd.value
        })
    }

    fun finishChapter(chapterId: Int, storyId: Int) {
        // A null body posts nothing to nextChapterMuLd; a failure toasts after the dialog is
        // hidden.
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.chapterFinish(chapterId, storyId)
        }, success = { data, _ ->
            hideLoadingDialog()
            if (data != null) nextChapterMuLd.value = data
        }, fail = { _, msg ->
            hideLoadingDialog()
            showToast(msg)
        })
    }

    /**
     * A null response or an empty list posts nothing, so the actor strip stays as it was.
     */
    fun getActorList(storyId: Int) {
        // Failures are silent, like an empty answer.
        viewModelScope.netLaunch(async = {
            AppRepository.storyPerformerList(storyId)
        }, success = { data, _ ->
            if (!data?.list.isNullOrEmpty()) updateActorListMuLd.value = data.list
        }, fail = { _, _ -> })
    }

    fun getUserStoryState(storyId: Int) {
        // The LiveData is nullable and is set even when the body is null, so the observer also
        // receives a missing state.
        viewModelScope.netLaunch(async = {
            AppRepository.getUserStoryState(storyId)
        }, success = { data, _ ->
            updateUserStoryStateMuLd.value = data
        }, fail = { _, _ -> })
    }

    /**
     * Refreshes the coin balance; failures are silent because it runs on every resume.
     */
    fun getUserData() {
        viewModelScope.netLaunch(async = {
            AppRepository.getUserData()
        }, success = { data, _ ->
            if (data != null) updateUserInfoMuLd.value = data
        }, fail = { _, _ -> })
    }

    /**
     * 取消追番，成功后状态为 0
     */
    fun cancelChapter(storyId: Int) {
        // The response body is not read; the new state comes from this method alone.
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.cancelChapter(storyId)
        }, success = { _, _ ->
            hideLoadingDialog()
            updateChapterMuLd.value = 0
        }, fail = { _, msg ->
            hideLoadingDialog()
            showToast(msg)
        })
    }

    /**
     * 追番，成功后状态为 1
     */
    fun focusChapter(storyId: Int) {
        // As in cancelChapter, only success posts a state; a failure keeps the last one and
        // toasts.
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.focusChapter(storyId)
        }, success = { _, _ ->
            hideLoadingDialog()
            updateChapterMuLd.value = 1
        }, fail = { _, msg ->
            hideLoadingDialog()
            showToast(msg)
        })
    }

}
