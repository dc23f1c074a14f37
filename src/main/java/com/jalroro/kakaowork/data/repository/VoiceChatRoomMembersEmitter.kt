/*
 * Fetches the conversation's voice chat users once from VoiceService and emits that list as a
 * single value. If getUsers fails, the error propagates and nothing is emitted.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import com.jalroro.kakaowork.data.source.remote.service.VoiceService

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<VoiceChatUserDto>>.emitVoiceChatUsers(
    voiceService: VoiceService,
    conversationId: Long
) {
    emit(
        voiceService.getUsers(
            conversationId
        ).voiceChatUsers
    )
}
