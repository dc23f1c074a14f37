/*
 * Gives a bounded ripple in the app's default ripple color, for consistent touch feedback.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.jalroro.kakaowork.R

@Composable
fun rememberDefaultRipple() = rememberRipple(bounded = true, color = colorResource(R.color.default_ripple))
