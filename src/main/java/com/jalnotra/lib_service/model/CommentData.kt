package com.jalnotra.lib_service.model

import java.io.Serializable

/**
 * GroupData 的评论项；GroupData 用 writeList 打包它，所以实现 Serializable
 */
class CommentData : Serializable
