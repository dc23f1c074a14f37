/*
 * Carries a request payload that Jackson maps to and from JSON through the snake_case keys given
 * by each annotation.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All seven fields are non-null and must be supplied to the constructor.
 */
data class PostingAgitReq(
    @JsonProperty("conversation_id") val conversationId: Long,
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("text") val text: String,
    @JsonProperty("source_message_id") val sourceMessageId: Long,
    @JsonProperty("group_url") val groupUrl: String,
    @JsonProperty("nick_name") val nickName: String,
    @JsonProperty("source_message_link") val sourceMessageLink: String
)
