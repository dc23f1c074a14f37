/*
 * Maps the conversation-filtered left stream to user DTOs, so only matching events reach
 * LeftMapCollector.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeftMapFlow(private val source: LeftFilterFlow) : Flow<VoiceChatUserDto> {
    override suspend fun collect(collector: FlowCollector<VoiceChatUserDto>) {
        source.collect(LeftMapCollector(collector))
    }
}
