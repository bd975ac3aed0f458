/*
 * An abstract base over SimpleListNoRefreshFragment that requires the view model to be a
 * SimpleListViewModel of the same item type T the adapter shows.
 */
package com.jalnotra.lib_service.fragment

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.fragment.SimpleListNoRefreshFragment
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel

abstract class SusheSimpleListNoRefreshFragment<VB : ViewBinding, VM : SimpleListViewModel<T>, T, A : BaseQuickAdapter<T, *>> :
    SimpleListNoRefreshFragment<VB, VM, T, A>()
