/*
 * Holds one translation result for a message and request, with text or error code.
 */
package com.jalroro.kakaowork.domain.model.message.translate

data class TranslateMessage(
    val messageId: Long,
    val requestId: String,
    val text: String? = "",
    val errorCode: String? = "",
)
