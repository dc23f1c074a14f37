/*
 * Composable wrapper that holds every argument ProfileShareUrlScreen needs and renders it on
 * invoke, so the whole screen can be passed along as one callable.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Re-invokes ProfileShareUrlScreen with the captured arguments.
 */
class ProfileShareUrlScreenContent(
    private val onEvent: (ProfileShareUrlEvent) -> Unit,
    private val state: ProfileShareUrlViewModel.SharedProfileUrlState,
    private val onCountdown: (Long) -> Unit,
    private val downloadLoadingState: MutableState<ProfileShareUrlViewModel.LoadingState>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val model: ProfileShareUrlViewModel,
) {
    @Composable
    operator fun invoke() {
        // state is the object given at construction, so showing a newer state needs a new
        // instance; the two MutableState fields are shared with the caller, so writes on either
        // side are seen here.
        ProfileShareUrlScreen(
            onEvent = onEvent,
            state = state,
            onCountdown = onCountdown,
            downloadLoadingState = downloadLoadingState,
            showDeleteDialog = showDeleteDialog,
            model = model,
        )
    }
}
