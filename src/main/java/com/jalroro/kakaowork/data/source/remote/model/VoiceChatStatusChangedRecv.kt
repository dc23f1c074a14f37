/*
 * Holds one conversation's voice-chat status change, with Jackson decoding the status key into
 * VoiceChatStatus.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VoiceChatStatusChangedRecv(
    @JsonProperty("conversation_id")
    val convoId: Long,

    @JsonProperty("status")
    val status: VoiceChatStatus
) : RTPayload
