/*
 * Holds the voice room's displayed title and its microphone state flag.
 */
package com.jalroro.kakaowork.ui.voice.room

data class VoiceChatUiState(
    val title: String,
    val micState: Boolean,
)
