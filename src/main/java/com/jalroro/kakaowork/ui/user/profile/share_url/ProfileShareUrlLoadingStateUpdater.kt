/*
 * Bridges a suspending producer of QR download loading states to the Compose state that the UI
 * reads.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.runtime.MutableState

/**
 * Copies each QR download loading state into [downloadLoadingState].
 */
class ProfileShareUrlLoadingStateUpdater(
    private val downloadLoadingState: MutableState<ProfileShareUrlViewModel.LoadingState>,
) : suspend (ProfileShareUrlViewModel.LoadingState) -> Unit {
    override suspend fun invoke(state: ProfileShareUrlViewModel.LoadingState) {
        // Only assigns, so nothing actually suspends here, and composables reading this state
        // recompose with the new value.
        downloadLoadingState.value = state
    }
}
