/*
 * Holds message and request ids plus text and error code, both defaulting to empty strings.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.translate

data class TranslateMessage(
    val messageId: Long,
    val requestId: String,
    val text: String? = "",
    val errorCode: String? = ""
)
