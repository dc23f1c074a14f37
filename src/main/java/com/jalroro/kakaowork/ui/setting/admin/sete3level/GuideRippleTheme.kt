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

class GuideRippleTheme: RippleTheme {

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
			// Color.Transparent has zero RGB, so its luminance is 0 and this test is false;
			// outside dark theme the low-contrast alpha is always used.
			defaultColor.luminance() > 0.5 -> LightThemeHighContrastRippleAlpha
			else -> LightThemeLowContrastRippleAlpha
		}

	}


}
