/*
 * Base activity for lib_service screens; it adds no members to BaseActivity.
 */
package com.jalnotra.lib_service.activity

import androidx.viewbinding.ViewBinding
import com.cyrovo.lib_core.activity.BaseActivity
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

/**
 * VM must be a SusheBaseViewModel.
 */
abstract class SusheBaseActivity<VB : ViewBinding, VM : SusheBaseViewModel> :
    BaseActivity<VB, VM>()
