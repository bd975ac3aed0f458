/*
 * Initializes the Umeng SDK with the app context as a phone device and turns on automatic page
 * tracking. It then registers credentials for WeChat, QQ Zone and Alipay sharing.
 */
package com.jalnotra.loveplatform.utils

import com.cyrovo.lib_core.application.Core
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

object UmengUtil {
    fun initConfig() {
        UMConfigure.init(Core.context, UMConfigure.DEVICE_TYPE_PHONE, null)
        //通过下面这个函数启用页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // One authority string is passed to both setWXFileProvider and setQQFileProvider.
        val fileProvider = "com.jalnotra.loveplatform.fileprovider"
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        PlatformConfig.setWXFileProvider(fileProvider)
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setQQFileProvider(fileProvider)
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID")
    }
}
