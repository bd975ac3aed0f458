package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.lib_service.model.FindBannersListBean
import com.jalnotra.lib_service.net.AppRepository
import java.lang.reflect.Type

/**
 * 文件描述：动态列表，router 决定数据来源
 */
class DynamicListViewModel : SimpleListViewModel<AllCircleTopicList>() {

    /**
     * 0 发现-全部，1 发现-关注，2 圈子最热，3 圈子最新，4 圈子话题，5 个人主页
     */
    var router = 0
    var focusUserId = 0
    var socialCircleId = 0

    val bannerInfoMuLd = MutableLiveData<List<FindBannersListBean>>()

    /**
     * Routers 0 and 4 have no source of their own and read the whole feed.
     */
    override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<AllCircleTopicList>> {
        return when (router) {
            1 -> AppRepository.findFocusCircleListByUserId(page)
            2 -> AppRepository.findCircleHottestTopic(page, socialCircleId)
            3 -> AppRepository.findCircleLatestTopic(page, socialCircleId)
            5 -> AppRepository.getDynamicList(page, focusUserId)
            else -> AppRepository.getAllCircleTopic(page)
        }
    }

    override fun getType(): Type {
        return object : TypeToken<MutableList<AllCircleTopicList>>() {}.type
    }

    /**
     * A failure or an empty list leaves the banner hidden; the list below shows its own state.
     */
    fun getBannerInfo() {
        viewModelScope.netLaunch(async = {
            AppRepository.socialCircleBanner()
        }, success = { data, _ ->
            if (!data?.list.isNullOrEmpty()) bannerInfoMuLd.value = data.list
        }, fail = { _, _ -> })
    }

}
