/*
 * List-screen base for lib_service; it adds no members to SimpleListActivity.
 */
package com.jalnotra.lib_service.activity

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.activity.SimpleListActivity
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel

/**
 * T must be the same item type for the view model and the adapter.
 */
abstract class SusheSimpleListActivity<VB : ViewBinding, VM : SimpleListViewModel<T>, T, A : BaseQuickAdapter<T, *>> :
    SimpleListActivity<VB, VM, T, A>()
