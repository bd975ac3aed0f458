/*
 * An abstract list-fragment base that passes its binding, view model, item and adapter types to
 * the core BaseListFragment unchanged.
 */
package com.jalnotra.lib_service.fragment

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.fragment.BaseListFragment
import com.cyrovo.lib_core.viewmodel.BaseViewModel

abstract class SusheBaseListFragment<VB : ViewBinding, VM : BaseViewModel, T, A : BaseQuickAdapter<T, *>> :
    BaseListFragment<VB, VM, T, A>()
