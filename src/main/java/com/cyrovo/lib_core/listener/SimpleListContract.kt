/*
 * The view asks for pages in doHttpRequest and receives each answer as pushData, showEmpty,
 * showError or showNoMore; ISimpleListViewModel.getData does the loading.
 */
package com.cyrovo.lib_core.listener

/**
 * 简单分页列表：ViewModel 请求数据，页面接收结果
 */
interface SimpleListContract {

    interface ISimpleListViewModel {
        /**
         * 请求第 page 页数据
         */
        fun getData(page: Int)
    }

    interface SimpleListView<T> {
        fun doHttpRequest(page: Int)

        fun pushData(list: List<T>)

        fun showEmpty()

        fun showError()

        fun showNoMore()
    }
}
