/*
 * Carries one translated message read from JSON, keyed by message and request id, with either the
 * translated text or an error code.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TranslateMessageDto(
    @param:JsonProperty("message_id") val messageId: Long,
    @param:JsonProperty("request_id") val requestId: String,
    @param:JsonProperty("translated_text") val text: String? = null,
    @param:JsonProperty("error_code") val errorCode: String? = null,
)
