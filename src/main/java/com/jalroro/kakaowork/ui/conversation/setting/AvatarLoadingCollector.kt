/*
 * Mirrors each loading state emitted by a flow into a Compose MutableState, so composables reading
 * that state recompose as avatar updates progress.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class AvatarLoadingCollector(
    private val avatarUpdateLoadingState: MutableState<ConvoSettingViewModel.LoadingState>
): FlowCollector<ConvoSettingViewModel.LoadingState> {
    override suspend fun emit(value: ConvoSettingViewModel.LoadingState) {
        avatarUpdateLoadingState.value = value
    }
}
