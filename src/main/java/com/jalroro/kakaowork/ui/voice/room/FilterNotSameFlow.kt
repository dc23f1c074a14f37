/*
 * Turns a flow of (previous, current) user-list pairs into a flow of (joined, left) pairs,
 * creating one FilterNotSameCollector per collect call.
 */
package com.jalroro.kakaowork.ui.voice.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterNotSameFlow(
    private val upstream: Flow<Pair<List<VoiceChatViewModel.VoiceChatUserUiModel>, List<VoiceChatViewModel.VoiceChatUserUiModel>>>,
    private val viewModel: VoiceChatViewModel,
) : Flow<Pair<List<VoiceChatViewModel.VoiceChatUserUiModel>, List<VoiceChatViewModel.VoiceChatUserUiModel>>> {

    override suspend fun collect(
        downstream: FlowCollector<Pair<List<VoiceChatViewModel.VoiceChatUserUiModel>, List<VoiceChatViewModel.VoiceChatUserUiModel>>>,
    ) {
        // Completes when upstream does; each upstream pair yields exactly one downstream pair,
        // even when both lists come out empty.
        upstream.collect(FilterNotSameCollector(downstream, viewModel))
    }
}
