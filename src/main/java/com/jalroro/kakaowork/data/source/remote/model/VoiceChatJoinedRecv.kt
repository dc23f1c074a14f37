/*
 * Holds a voice-chat join notice that Jackson decodes, with each @JsonProperty mapping a
 * snake_case JSON key to a property.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * It has the same fields as VoiceChatMikeStatusChangedRecv, so only the class tells a join apart.
 */
data class VoiceChatJoinedRecv(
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
