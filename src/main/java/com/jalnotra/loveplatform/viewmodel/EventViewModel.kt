package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.ext.netLaunch
import com.jalnotra.lib_service.model.FindBannersListBean
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * 文件描述：活动页
 */
class EventViewModel : SusheBaseViewModel() {

    /**
     * 活动横幅，下标与活动 tab 对应
     */
    val eventBannerMuLd = MutableLiveData<List<FindBannersListBean>>()

    /**
     * The banner is decoration over the tabs, which show their own states, so a failure or an
     * empty list leaves it hidden.
     */
    fun eventBanner() {
        viewModelScope.netLaunch(async = {
            AppRepository.eventBanner()
        }, success = { data, _ ->
            if (!data?.list.isNullOrEmpty()) eventBannerMuLd.value = data.list
        }, fail = { _, _ -> })
    }

}
