/*
 * One message sent for translation; TranslateReq.encrypt replaces its text with ciphertext and
 * derives the IV from requestId.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TranslateMsgReqDto(
    @param:JsonProperty("message_id") val messageId: Long,
    @param:JsonProperty("request_id") val requestId: String,
    @param:JsonProperty("text") val text: String? = null,
)
