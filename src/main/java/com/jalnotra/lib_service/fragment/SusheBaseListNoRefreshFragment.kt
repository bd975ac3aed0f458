/*
 * An abstract list-fragment base that passes its binding, view model, item and adapter types
 * unchanged to the core BaseListNoRefreshFragment, adding nothing.
 */
package com.jalnotra.lib_service.fragment

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.fragment.BaseListNoRefreshFragment
import com.cyrovo.lib_core.viewmodel.BaseViewModel

abstract class SusheBaseListNoRefreshFragment<VB : ViewBinding, VM : BaseViewModel, T, A : BaseQuickAdapter<T, *>>
    : BaseListNoRefreshFragment<VB, VM, T, A>()
