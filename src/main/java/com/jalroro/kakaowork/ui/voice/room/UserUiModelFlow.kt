/*
 * Cold flow that turns each upstream list of voice chat user records into UI models through
 * UserUiModelCollector.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserUiModelFlow(private val upstream: Flow<List<VoiceChatUserDto>>, private val viewModel: VoiceChatViewModel) : Flow<List<VoiceChatViewModel.VoiceChatUserUiModel>> {

    override suspend fun collect(downstream: FlowCollector<List<VoiceChatViewModel.VoiceChatUserUiModel>>) {
        // Lists are handled one at a time; the next waits until the lookup and the downstream emit
        // return.
        upstream.collect(UserUiModelCollector(downstream, viewModel))
    }
}
