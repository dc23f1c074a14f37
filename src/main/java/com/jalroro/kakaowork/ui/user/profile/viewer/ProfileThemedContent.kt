/*
 * Wraps the profile screen content in KwTheme so it draws with the app's Compose theme.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.composable.KwTheme

@Composable
internal fun ProfileThemedContent(activity: ProfileActivity) {
    KwTheme {
        ProfileScreenContent(activity)
    }
}
