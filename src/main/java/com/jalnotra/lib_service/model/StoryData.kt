package com.jalnotra.lib_service.model

/**
 * StoryListEntity 的数据；调用方不读取其中的字段
 */
class StoryData
