/*
 * Backs the daily task page: each method runs one AppRepository request with netLaunch in
 * viewModelScope and posts the result to a LiveData the page observes. On failure it shows a
 * toast, and for dailyTaskActive also the error layout. getGift and receiveTask change state on
 * the server and then call the loaders again, so the reward nodes and the task list show the new
 * values. Only dailyTaskActive uses the loading layout; the two claim calls hold a loading dialog
 * from the `before` step until success or fail.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.model.DailyTaskActiveEntity
import com.jalnotra.lib_service.model.DailyTaskActiveList
import com.jalnotra.lib_service.model.FindDailyTasksList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 文件描述：每日任务
 */
class TaskViewModel : SusheBaseViewModel() {

    /**
     * 今日活跃度及奖励节点
     */
    val updateDailyTaskMuLd = MutableLiveData<DailyTaskActiveEntity>()

    /**
     * 任务列表
     */
    val updateTaskListMuLd = MutableLiveData<List<FindDailyTasksList>>()

    /**
     * 领取成功的奖励节点，页面展示其 propList
     */
    val getGiftMuLd = MutableLiveData<DailyTaskActiveList>()

    /**
     * Loads under the loading layout; the error layout's retry calls this again.
     */
    fun dailyTaskActive() {
        // A successful response with null data is handled like a failure, so the page shows the
        // error layout and not empty values.
        viewModelScope.netLaunch(before = {
            showLoadingLayout()
        }, async = {
            AppRepository.dailyTaskActive()
        }, success = { data, _ ->
            hideStatusLayout()
            if (data != null) {
                updateDailyTaskMuLd.value = data
            } else {
                showLoadErrorLayout()
            }
        }, fail = { _, msg ->
            hideStatusLayout()
            showLoadErrorLayout()
            showToast(msg)
        })
    }

    /**
     * Runs on every resume without a loading state; a null list posts an empty one.
     */
    fun getFindDailyTask() {
        viewModelScope.netLaunch(async = {
            AppRepository.findDailyTasks()
        }, success = { data, _ ->
            updateTaskListMuLd.value = data?.list ?: emptyList()
        }, fail = { _, msg ->
            showToast(msg)
        })
    }

    /**
     * 领取活跃度奖励节点
     */
    fun getGift(item: DailyTaskActiveList) {
        // dailyTaskActive runs after both success and failure, so the reward nodes show the
        // server's state even when the claim was refused.
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.boxObtain(item.dailyTaskRewardLevelId)
        }, success = { _, _ ->
            hideLoadingDialog()
            getGiftMuLd.value = item
            dailyTaskActive()
        }, fail = { _, msg ->
            hideLoadingDialog()
            showToast(msg)
            dailyTaskActive()
        })
    }

    /**
     * 领取任务积分；成功后任务列表和活跃度都会变化，所以两者都重新请求
     */
    fun receiveTask(dailyTaskId: Int, type: Int) {
        // The two reloads are separate launches, and each one writes only its own LiveData.
        viewModelScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.dailyIntegralObtain(dailyTaskId, type)
        }, success = { _, _ ->
            hideLoadingDialog()
            showToast("领取成功")
            getFindDailyTask()
            dailyTaskActive()
        }, fail = { _, msg ->
            hideLoadingDialog()
            showToast(msg)
        })
    }

}
