/*
 * Jackson-mapped record of one voice chat user's mike_status integer within a conversation, keyed
 * by conversation_id.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MikeStatusDto (
    @JsonProperty("conversation_id")
    val conversationID: Long,
    @JsonProperty("voice_chat_user_id")
    val voiceChatUserId: String,
    @JsonProperty("mike_status")
    val mikeStatus: Int
)
