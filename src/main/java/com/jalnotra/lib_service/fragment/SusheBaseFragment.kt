/*
 * An abstract fragment base that narrows the core BaseFragment's view model to SusheBaseViewModel,
 * adding no members.
 */
package com.jalnotra.lib_service.fragment

import androidx.viewbinding.ViewBinding
import com.cyrovo.lib_core.fragment.BaseFragment
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

abstract class SusheBaseFragment<VB : ViewBinding, VM : SusheBaseViewModel> :
    BaseFragment<VB, VM>()
