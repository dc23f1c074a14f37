/*
 * Turns each emitted participant list into a UI model through the view model's findMe. It forwards
 * that model downstream only when findMe returns a non-null result.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import kotlinx.coroutines.flow.FlowCollector

class MainSpeakerMapNotNullCollector(
    private val collector: FlowCollector<VoiceChatViewModel.VoiceChatUserUiModel>,
    private val viewModel: VoiceChatViewModel
) : FlowCollector<List<VoiceChatUserDto>> {
    override suspend fun emit(value: List<VoiceChatUserDto>) {
        viewModel.findMe(fetchedVoiceChatUsers = value)?.let { collector.emit(it) }
    }
}
