/*
 * Carries a voice-chat user total, read from the user_count JSON key.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VoiceChatUserCountRecv(
    @JsonProperty("user_count")
    val count: Long
) : RTPayload
