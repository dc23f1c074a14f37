package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class FreePlanGuideRippleTheme : RippleTheme {

    /**
     * Transparent is black with zero alpha. The copy gives black at 10% alpha.
     */
    @Composable
    override fun defaultColor(): Color = Color.Transparent.copy(0.1f)

    // Light theme picks high or low contrast alpha by the color's luminance; dark theme uses the dark alpha.
    @Composable
    override fun rippleAlpha(): RippleAlpha = Color.Transparent.copy(0.1f).let {
        // The alpha set follows the system dark mode setting, not the app's theme.
        RippleTheme.defaultRippleAlpha(it, lightTheme = !isSystemInDarkTheme())
    }
}
