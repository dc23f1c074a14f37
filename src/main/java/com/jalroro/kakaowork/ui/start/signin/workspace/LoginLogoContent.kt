/*
 * Keeps a modifier and flag so LoginLogo can be emitted later as a composable; enabled is passed
 * as isKeyboardVisible.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class LoginLogoContent(
    private val modifier: Modifier,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() =
        LoginLogo(
            modifier = modifier,
            isKeyboardVisible = enabled
        )
}
