package com.jalnotra.lib_service.constant

/**
 * 服务器地址。默认指向本机，可用系统属性 sushe.host / sushe.story.host 覆盖（须以 / 结尾）。
 * STORY_HOST 作为请求头 BaseUrlName 发送，HeaderInterceptor 据此把剧情接口换到该主机；未单独设置时与 HOST 相同。
 */
object URLConfig {

    val HOST: String = System.getProperty("sushe.host", "http://127.0.0.1:8080/")

    val STORY_HOST: String = System.getProperty("sushe.story.host", HOST)
}
