/*
 * Turns each id-to-index map into the index of this collector's voice chat user and forwards it
 * downstream, emitting 0 when that id is absent.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto

import kotlinx.coroutines.flow.FlowCollector

class VoiceChatUserIndexCollector(
    private val downstream: FlowCollector<Int>,
    private val dto: VoiceChatUserDto
) : FlowCollector<Map<String, Int>> {
    override suspend fun emit(value: Map<String, Int>) {
        downstream.emit(value[dto.voiceChatUserId] ?: 0)
    }
}
