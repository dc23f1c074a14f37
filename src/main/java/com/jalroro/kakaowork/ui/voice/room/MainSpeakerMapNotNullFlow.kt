/*
 * A cold flow: each collection starts collecting the upstream participant-list flow through a
 * wrapping collector. Each list yields at most one UI model, and lists for which findMe returns
 * null are dropped.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainSpeakerMapNotNullFlow(
    private val upstream: Flow<List<VoiceChatUserDto>>,
    private val viewModel: VoiceChatViewModel
) : Flow<VoiceChatViewModel.VoiceChatUserUiModel> {
    override suspend fun collect(collector: FlowCollector<VoiceChatViewModel.VoiceChatUserUiModel>) {
        upstream.collect(
            MainSpeakerMapNotNullCollector(
                collector = collector,
                viewModel = viewModel
            )
        )
    }
}
