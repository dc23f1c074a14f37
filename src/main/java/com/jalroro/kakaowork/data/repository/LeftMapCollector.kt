/*
 * Turns each left event into a VoiceChatUserDto and emits it downstream.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import kotlinx.coroutines.flow.FlowCollector

class LeftMapCollector<T>(private val c: FlowCollector<VoiceChatUserDto>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as VoiceChatLeftRecv).run {
            // The mike status is always set to 0 here, while the joined mapping copies it from the
            // event.
            c.emit(VoiceChatUserDto(userId, platform, 0, voiceChatUserId))
        }
    }
}
