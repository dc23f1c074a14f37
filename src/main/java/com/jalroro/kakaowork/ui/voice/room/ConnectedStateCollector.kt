/*
 * Sits between a repository state flow and its consumer, passing CONNECTED values on unchanged and
 * in order; ConnectedStateFlow creates one per collection.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector

class ConnectedStateCollector(private val downstream: FlowCollector<VoiceChatRepositoryImpl.State>) : FlowCollector<VoiceChatRepositoryImpl.State> {

    override suspend fun emit(value: VoiceChatRepositoryImpl.State) {
        // Every state other than CONNECTED is dropped; nothing else reaches downstream.
        when (value) {
            is VoiceChatRepositoryImpl.State.CONNECTED -> {
                // Suspends until downstream has handled the value, holding up the upstream
                // meanwhile.
                downstream.emit(value)
            }
            else -> Unit
        }
    }
}
