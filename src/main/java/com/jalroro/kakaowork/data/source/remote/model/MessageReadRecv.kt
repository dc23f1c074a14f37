/*
 * Real-time payload reporting that a message was read, identified by conversation and message ids.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageReadRecv(
    @JsonProperty("conversation_id") val conversationId: Long,
    @JsonProperty("message_id") val messageId: Long
) : RTPayload
