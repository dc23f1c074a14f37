package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto

class VoiceChatUserListMerge {
    // Appends the user only if no entry with the same voice chat user id is present yet.
    fun merge(dto: VoiceChatUserDto, list: List<VoiceChatUserDto>) = when {
        list.any { it.voiceChatUserId == dto.voiceChatUserId } -> list
        else -> list + dto
    }
}
