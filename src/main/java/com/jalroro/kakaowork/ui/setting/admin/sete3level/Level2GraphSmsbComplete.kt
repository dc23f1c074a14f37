/*
 * Navigation destination for the SMSB completion step. It feeds the screen the view model's
 * recovery key and space name, and forwards the screen's events to the caller.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

@Composable
fun AnimatedContentScope.Level2GraphSmsbComplete(
    entry: NavBackStackEntry,
    viewModel: SetE3LevelViewModel,
    event: (SetE3LevelEvent) -> Unit
) {
    // The recovery key is collected with collectAsStateWithLifecycle, so the screen recomposes on
    // each new key and collection pauses below the STARTED state.
    SetE3Lv2SmsbCompleteScreen(
        recoveryKey = viewModel.recoveryKey.collectAsStateWithLifecycle().value,
        spaceName = viewModel.spaceName,
        event = event
    )
}
