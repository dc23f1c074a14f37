/*
 * Registers the level 1 completion screen as a navigation destination. Its content lambda forwards
 * the shared event callback to SetE3Lv1CompleteScreen.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

// Destination content of the level 1 navigation graph
fun level1GraphContent(
    event: (SetE3LevelEvent) -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SetE3Lv1CompleteScreen(event = event)
}

/**
 * The level 1 completion screen, opened by SetE3LevelEvent.ChangeLevel("set_e3_lv1_complete").
 */
fun NavGraphBuilder.level1Graph(event: (SetE3LevelEvent) -> Unit) {
    // The route string must match exactly the one the caller navigates to.
    composable(route = "set_e3_lv1_complete", content = level1GraphContent(event))
}
