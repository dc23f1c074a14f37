/*
 * Wraps the JSON voice_chat_users array as a list of VoiceChatUserDto entries.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VoiceChatUsersDto(
    @JsonProperty("voice_chat_users") val voiceChatUsers: List<VoiceChatUserDto>,
)
