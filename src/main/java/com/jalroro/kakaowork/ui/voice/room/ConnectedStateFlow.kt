/*
 * Cold flow that exposes only the CONNECTED states of a repository StateFlow; each collect starts
 * its own upstream collection.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ConnectedStateFlow(private val upstream: StateFlow<VoiceChatRepositoryImpl.State>) : Flow<VoiceChatRepositoryImpl.State> {

    override suspend fun collect(downstream: FlowCollector<VoiceChatRepositoryImpl.State>) {
        // StateFlow collection never completes on its own, so this runs until cancelled.
        upstream.collect(ConnectedStateCollector(downstream))
    }
}
