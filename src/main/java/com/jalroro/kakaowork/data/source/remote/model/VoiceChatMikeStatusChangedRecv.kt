/*
 * Holds a change in one voice-chat user's microphone status, which Jackson decodes from snake_case
 * JSON keys.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * It shares the join payload's fields and keeps mikeStatus as the raw integer that was sent.
 */
data class VoiceChatMikeStatusChangedRecv(
    @JsonProperty("conversation_id")
    val convoId: Long,

    @JsonProperty("platform")
    val platform: String,

    @JsonProperty("user_id")
    val userId: Long,

    @JsonProperty("voice_chat_user_id")
    val voiceChatUserId: String,

    @JsonProperty("mike_status")
    val mikeStatus: Int
) : RTPayload, VoiceChatRoomEvent
