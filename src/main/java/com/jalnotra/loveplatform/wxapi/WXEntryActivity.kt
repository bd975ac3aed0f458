/*
 * Inherits WXCallbackActivity's WeChat callback handling unchanged, adding nothing.
 */
package com.jalnotra.loveplatform.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {
}
