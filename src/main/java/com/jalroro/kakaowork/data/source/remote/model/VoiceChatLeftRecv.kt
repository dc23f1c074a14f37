/*
 * Holds a voice-chat leave notice that Jackson decodes from JSON, keyed by the snake_case names in
 * each @JsonProperty.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * It matches the join payload, except that a free-form reason string takes the place of the
 * integer mike_status.
 */
data class VoiceChatLeftRecv(
    @JsonProperty("conversation_id")
    val convoId: Long,

    @JsonProperty("platform")
    val platform: String,

    @JsonProperty("user_id")
    val userId: Long,

    @JsonProperty("voice_chat_user_id")
    val voiceChatUserId: String,

    @JsonProperty("reason")
    val reason: String
) : RTPayload, VoiceChatRoomEvent
