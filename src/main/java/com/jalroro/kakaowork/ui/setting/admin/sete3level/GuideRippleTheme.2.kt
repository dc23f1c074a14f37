package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class GuideRippleTheme : RippleTheme {

    /**
     * Transparent is black with zero alpha, so this gives black at 10% alpha.
     */
    @Composable
    override fun defaultColor() = Color.Transparent.copy(alpha = 0.1f)

    /**
     * The system dark mode setting decides whether the light or the dark alpha set is used.
     */
    @Composable
    override fun rippleAlpha() = RippleTheme.defaultRippleAlpha(
        Color.Transparent.copy(alpha = 0.1f),
        lightTheme = !isSystemInDarkTheme()
    )
}
