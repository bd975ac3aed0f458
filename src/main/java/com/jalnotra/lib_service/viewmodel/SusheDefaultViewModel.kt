package com.jalnotra.lib_service.viewmodel

/**
 * The view model of screens that need none of their own.
 */
class SusheDefaultViewModel : SusheBaseViewModel()
