/*
 * RTPayload for a reply that carries both text and cipherText; convoId and orgMsgId serialize as
 * conversation_id and source_message_id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ReplyReq(
    @JsonProperty("text")
    val text: String,
    @JsonProperty("cipher_text")
    val cipherText: String,
    @JsonProperty("request_id")
    val requestId: String,
    @JsonProperty("conversation_id")
    val convoId: Long,
    @JsonProperty("source_message_id")
    val orgMsgId: Long
) : RTPayload
