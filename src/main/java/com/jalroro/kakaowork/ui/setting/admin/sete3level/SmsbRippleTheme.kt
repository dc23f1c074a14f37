package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.DarkThemeRippleAlpha
import androidx.compose.material.ripple.LightThemeHighContrastRippleAlpha
import androidx.compose.material.ripple.LightThemeLowContrastRippleAlpha
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

class SmsbRippleTheme: RippleTheme {

	@Composable
	override fun defaultColor(): Color {
		return Color.Transparent.copy(alpha = 0.1f)
	}

	@Composable
	override fun rippleAlpha(): RippleAlpha {

		val defaultColor = Color.Transparent.copy(alpha = 0.1f)
		val isSystemInDarkTheme = isSystemInDarkTheme()

		return when {
			isSystemInDarkTheme -> DarkThemeRippleAlpha
			// Transparent black has luminance 0, never above 0.5, so in light theme this falls
			// through to the low-contrast alpha.
			defaultColor.luminance() > 0.5 -> LightThemeHighContrastRippleAlpha
			else -> LightThemeLowContrastRippleAlpha
		}

	}


}
