package com.jalnotra.lib_service.model

/**
 * 给演员打赏的结果；调用方不读取其中的字段
 */
class PerformerHotListEntity
