/*
 * Carries a modal submission as JSON: message and conversation ids, a value string, and
 * string-to-string modal data.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ModalReq(
    @JsonProperty("message_id") val messageId: Long,
    @JsonProperty("conversation_id") val convoId: Long,
    @JsonProperty("value") val value: String,
    @JsonProperty("modal_data") val map: Map<String, String>,
)
