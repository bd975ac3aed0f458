/*
 * Supplies one performer's paged ranking of users' rewards to the shared list view model. That
 * base class calls requestData for each page and uses getType to deserialize the items.
 */
package com.jalnotra.loveplatform.viewmodel

import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.jalnotra.lib_service.model.PerformerRewardTopListByUserList
import com.jalnotra.lib_service.net.AppRepository

import java.lang.reflect.Type

class ActorRewardViewModel : SimpleListViewModel<PerformerRewardTopListByUserList>() {
    /**
     * Must be set before the first load; otherwise 0 is sent as the performer id.
     */
    var actorId = 0
    override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<PerformerRewardTopListByUserList>> =
        AppRepository.performerRewardTopListByUser(page, actorId)

    override fun getType(): Type =
        object : TypeToken<MutableList<PerformerRewardTopListByUserList>>() {}.type
}
