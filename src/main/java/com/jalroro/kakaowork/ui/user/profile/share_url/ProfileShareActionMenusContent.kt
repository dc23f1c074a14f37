/*
 * Composable wrapper that renders ProfileShareActionMenus and forwards each menu event to the
 * captured handler.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import androidx.compose.runtime.Composable

class ProfileShareActionMenusContent(
    private val onEvent: (ProfileShareUrlEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        ProfileShareActionMenus(event = onEvent)
    }
}
