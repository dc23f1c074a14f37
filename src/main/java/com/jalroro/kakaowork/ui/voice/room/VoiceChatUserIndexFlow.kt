/*
 * Derives one user's index as its own flow from a shared id-to-index state map. Each collect call
 * wraps the caller's collector in a new index collector for this user.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class VoiceChatUserIndexFlow(
    private val source: StateFlow<Map<String, Int>>,
    private val dto: VoiceChatUserDto
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Collecting a StateFlow never completes, so this call suspends until the collecting
        // coroutine is cancelled.
        source.collect(VoiceChatUserIndexCollector(collector, dto))
    }
}
