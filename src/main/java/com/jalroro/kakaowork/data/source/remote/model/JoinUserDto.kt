/*
 * Jackson-mapped record tying a conversation id to a voice chat user id and an integer mike
 * status.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class JoinUserDto(
        @JsonProperty("conversation_id") val conversationID: Long,
        @JsonProperty("voice_chat_user_id") val voiceChatUserId: String,
        @JsonProperty("mike_status") val mikeStatus: Int
)
