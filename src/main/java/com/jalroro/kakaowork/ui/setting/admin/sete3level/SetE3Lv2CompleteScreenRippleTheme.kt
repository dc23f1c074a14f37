/*
 * Gives the level-2 complete screen a ripple whose color is black at 10% alpha, because
 * transparent is black with zero alpha before the copy.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class SetE3Lv2CompleteScreenRippleTheme : RippleTheme {
    @Composable
    override fun rippleAlpha(): RippleAlpha {
        val color: Color = Color.Transparent.copy(alpha = 0.1f)
        // The alpha levels come from the library defaults for this color, and the light-theme set
        // is used whenever the system is not in dark mode.
        return RippleTheme.defaultRippleAlpha(color, lightTheme = !isSystemInDarkTheme())
    }

    @Composable
    override fun defaultColor(): Color {
        return Color.Transparent.copy(alpha = 0.1f)
    }
}
