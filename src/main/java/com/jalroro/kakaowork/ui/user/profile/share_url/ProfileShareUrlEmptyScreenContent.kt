/*
 * Composable wrapper that renders ProfileShareUrlEmptyScreen with the captured scroll state and
 * event handler, so it can be passed as one callable.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable

class ProfileShareUrlEmptyScreenContent(
    private val scrollState: ScrollState,
    private val onEvent: (ProfileShareUrlEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        ProfileShareUrlEmptyScreen(scrollState = scrollState, event = onEvent)
    }
}
