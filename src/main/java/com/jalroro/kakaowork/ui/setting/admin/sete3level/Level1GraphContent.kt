package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

// Destination content of the level 1 navigation graph
fun level1GraphContent(
    event: (SetE3LevelEvent) -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SetE3Lv1CompleteScreen(event = event)
}
