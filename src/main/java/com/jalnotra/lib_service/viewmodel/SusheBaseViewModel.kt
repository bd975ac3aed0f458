package com.jalnotra.lib_service.viewmodel

import com.cyrovo.lib_core.viewmodel.BaseViewModel

/**
 * lib_service's view model base; adds no members to BaseViewModel.
 */
abstract class SusheBaseViewModel : BaseViewModel()
