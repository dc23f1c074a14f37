/*
 * Converts Dp to sp or pixels with the current LocalDensity, so both need a composable context.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Dp.dpToSp() = with(LocalDensity.current) {
  this@dpToSp.toSp()
}

//Dp를 Px값으로 전환
@Composable
fun Dp.toPx() = with(LocalDensity.current) {
  this@toPx.toPx()
}
