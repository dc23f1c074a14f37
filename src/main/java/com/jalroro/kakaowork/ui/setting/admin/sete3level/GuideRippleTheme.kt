package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class GuideRippleTheme: RippleTheme {

	@Composable
	override fun defaultColor(): Color {
		return Color.Transparent.copy(alpha = 0.1f)
	}

	@Composable
	override fun rippleAlpha(): RippleAlpha {

		val defaultColor = Color.Transparent.copy(alpha = 0.1f)
		val isSystemInDarkTheme = isSystemInDarkTheme()

		// The dark, light high-contrast or light low-contrast alpha set, picked from the system
		// theme and the colour's luminance.
		return RippleTheme.defaultRippleAlpha(defaultColor, lightTheme = !isSystemInDarkTheme)

	}


}
