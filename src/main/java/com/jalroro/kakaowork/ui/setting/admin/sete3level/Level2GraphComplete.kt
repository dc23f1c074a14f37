/*
 * Navigation destination for the level 2 completion step, rendering SetE3Lv2CompleteScreen and
 * passing its events straight to the caller's handler.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Composable
fun AnimatedContentScope.Level2GraphComplete(
    entry: NavBackStackEntry,
    event: (SetE3LevelEvent) -> Unit
) {
    SetE3Lv2CompleteScreen(event = event)
}
