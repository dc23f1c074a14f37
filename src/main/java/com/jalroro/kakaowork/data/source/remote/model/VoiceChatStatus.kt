package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

// Whether a conversation's voice chat is running.
enum class VoiceChatStatus {
    @JsonProperty("open") OPEN,
    @JsonProperty("close") CLOSE
}
