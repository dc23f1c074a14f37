/*
 * Serializable RTPayload carrying a message id, conversation id and read flag under snake_case
 * JSON keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageAckReq(
    @JsonProperty("message_id")
    val messageId: Long,

    @JsonProperty("conversation_id")
    val convoId: Long,

    @JsonProperty("read")
    val read: Boolean
): RTPayload
