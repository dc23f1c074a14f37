package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class UserUiModelCollector(private val downstream: FlowCollector<List<VoiceChatViewModel.VoiceChatUserUiModel>>, private val viewModel: VoiceChatViewModel) : FlowCollector<List<VoiceChatUserDto>> {

    override suspend fun emit(value: List<VoiceChatUserDto>) {
        // Users are fetched in one call per emitted list, then keyed by id for lookup.
        val users = viewModel.userRepository.getUsers(viewModel.accountId, value.map { it.userId }).associateBy { it.id }
        val uiModel = value.map {
            // requireNotNull throws if any userId is missing from the lookup, ending collection
            // with that error.
            VoiceChatViewModel.VoiceChatUserUiModel(
                userDto = it,
                user = requireNotNull(users[it.userId]),
                audioLevel = viewModel.audioLevels
                    .voiceChatUserAudioLevels(it)
                    .distinctUntilChanged()
            )
        }.sortedWith(VoiceChatUserComparator())
        downstream.emit(uiModel)
    }
}
