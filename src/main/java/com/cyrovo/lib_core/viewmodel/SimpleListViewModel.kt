/*
 * Loads one page of a list through netLaunch and turns the result into LiveData events for a list
 * screen. Subclasses supply requestData for the call and getType for the list type. Both the
 * success and the failure path first signal that loading is complete and hide the status layout.
 * After that they push the data, show the empty state, or show the error.
 */
package com.cyrovo.lib_core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.listener.SimpleListContract
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import java.lang.reflect.Type

/**
 * description : ViewModel基类
 */
abstract class SimpleListViewModel<T> : BaseViewModel(), SimpleListContract.ISimpleListViewModel {

    //ISimpleListViewModel实现类
    override fun getData(page: Int) {
        // afterAsync runs inside async, so the list is converted before success receives it.
        viewModelScope.netLaunch(
            async = { afterAsync(requestData(page)) },
            success = { data, _ ->
                requestSuccess(data)
            },
            fail = { _, msg ->
                requestFailure(msg)
            }
        )
    }

    private fun requestSuccess(data: SimpleListModel<T>?) {
        loadComplete()
        hideStatusLayout()
        // A null body and an empty list both end in showEmpty, whatever the page number.
        if (data != null && !data.list.isNullOrEmpty()) {
            pushData(data.list!!)
        } else {
            showEmpty()
        }
    }

    private fun requestFailure(msg: String?) {
        loadComplete()
        hideStatusLayout()
        // The message, which may be null, is toasted before the error state is shown.
        showToast(msg)
        showError()
    }

    private fun afterAsync(result: BaseResponse<SimpleListModel<T>>): BaseResponse<SimpleListModel<T>> {
        // Conversion only runs for a success code with a non-empty list; any other response is
        // returned unchanged.
        if (result.code == HttpCode.SUCCESS && !result.data?.list.isNullOrEmpty()) //Any类型转List类型
            // The list is written back to JSON and parsed again with getType(), so its element
            // objects become the declared type. getType() must describe the whole list, for
            // example a List<T> type, because the result replaces list.
            result.data!!.list = GsonUtils.fromJson(GsonUtils.toJson(result.data!!.list), getType())
        return result
    }

    abstract fun getType(): Type

    abstract suspend fun requestData(page: Int): BaseResponse<SimpleListModel<T>>

    //基本交互事件
    val loadCompleteMuLd = MutableLiveData<Any>()
    private fun loadComplete() {
        loadCompleteMuLd.value = loadCompleteMuLd.value
    }

    val showErrorMuLd = MutableLiveData<Any>()
    private fun showError() {
        showErrorMuLd.value = showErrorMuLd.value
    }

    val showEmptyMuLd = MutableLiveData<Any>()
    private fun showEmpty() {
        showEmptyMuLd.value = showEmptyMuLd.value
    }

    val showNoMoreMuLd = MutableLiveData<Any>()
    private fun showNoMore() {
        showNoMoreMuLd.value = showNoMoreMuLd.value
    }

    /**
     * Each successful page is emitted on its own; merging pages is up to the observer.
     */
    val pushDataMuLd = MutableLiveData<List<T>>()
    private fun pushData(list: List<T>) {
        pushDataMuLd.value = list
    }

}
