/*
 * Maps one voice chat participant from JSON, keeping the raw mike_status number and deriving a
 * microphone flag from it.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VoiceChatUserDto(
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("platform") val platform: String,
    @JsonProperty("mike_status") val mikeStatus: Int,
    @JsonProperty("voice_chat_user_id") val voiceChatUserId: String
){
    /**
     * Set once at construction: only a mike_status of exactly 1 counts as on, so 0, 2 or any other
     * value reads as off.
     */
    val isMicOn = mikeStatus == 1
}
