/*
 * Jackson-mapped pair of a numeric conversation_id and a string voice_chat_user_id, both non-null
 * with no defaults.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LeaveUserDto(
    @JsonProperty("conversation_id")
    val conversationID: Long,
    @JsonProperty("voice_chat_user_id")
    val voiceChatUserId: String
)
