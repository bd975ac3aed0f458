/*
 * An abstract base over SimpleListFragment that requires the view model to be a
 * SimpleListViewModel of the adapter's item type T.
 */
package com.jalnotra.lib_service.fragment

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.fragment.SimpleListFragment
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel

abstract class SusheSimpleListFragment<VB : ViewBinding, VM : SimpleListViewModel<T>, T, A : BaseQuickAdapter<T, *>> :
    SimpleListFragment<VB, VM, T, A>()
