/*
 * Enriches each batch of voice chat user records with user details from the repository and a
 * per-user audio level flow, then emits the combined UI models in input order.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class UserUiModelCollector(private val downstream: FlowCollector<List<VoiceChatViewModel.VoiceChatUserUiModel>>, private val viewModel: VoiceChatViewModel) : FlowCollector<List<VoiceChatUserDto>> {

    override suspend fun emit(value: List<VoiceChatUserDto>) {
        // One batch lookup per emission, keyed by id; a record whose user is missing from the
        // result makes requireNotNull throw, which fails the collection.
        val users = viewModel.userRepository.getUsers(viewModel.accountId, value.map { it.userId }).associateBy { it.id }
        val uiModel = value.map {
            // audioLevel is a derived flow looked up by voiceChatUserId, defaulting to 0 and
            // skipping repeated values.
            VoiceChatViewModel.VoiceChatUserUiModel(
                voiceChatUser = it,
                user = requireNotNull(users[it.userId]),
                audioLevel = viewModel.audioLevels
                    .map { levels -> levels[it.voiceChatUserId] ?: 0 }
                    .distinctUntilChanged()
            )
        }
        downstream.emit(uiModel)
    }
}
