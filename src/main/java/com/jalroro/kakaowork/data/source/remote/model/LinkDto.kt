/*
 * Jackson-mapped link record tying a link string to its own id, conversation and message.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Kotlin defaults give secret_version the value 1 and message_request_id null; inserted_time is
 * held as an Int.
 */
data class LinkDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("conversation_id")
    val conversationId: Long,
    @JsonProperty("message_id")
    val messageId: Long,
    @JsonProperty("message_request_id")
    val requestId: String? = null,
    @JsonProperty("secret_version")
    val secretVersion: Int = 1,
    @JsonProperty("inserted_time")
    val insertedTime: Int,
    @JsonProperty("link")
    val link: String
)
