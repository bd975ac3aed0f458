/*
 * Declares no members of its own, so it carries only what SusheBaseViewModel provides.
 */
package com.jalnotra.loveplatform.viewmodel

import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel

class LiveViewModel : SusheBaseViewModel()
