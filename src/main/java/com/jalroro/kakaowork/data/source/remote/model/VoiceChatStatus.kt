package com.jalroro.kakaowork.data.source.remote.model

/** Whether a conversation's voice chat is running. */
enum class VoiceChatStatus {
    OPEN, CLOSE
}
