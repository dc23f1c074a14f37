/*
 * Turns each joined event into a VoiceChatUserDto holding its user id, platform, mike status and
 * voice chat user id, and emits the result downstream.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import kotlinx.coroutines.flow.FlowCollector

class JoinedMapCollector<T>(private val c: FlowCollector<VoiceChatUserDto>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as VoiceChatJoinedRecv).run {
            c.emit(VoiceChatUserDto(userId, platform, mikeStatus, voiceChatUserId))
        }
    }
}
