/*
 * Navigation destination for the SMSB guide step, telling the screen from the view model's hasSmsb
 * state whether it was opened from settings.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

@Composable
fun AnimatedContentScope.Level2GraphSmsbGuide(
    entry: NavBackStackEntry,
    viewModel: SetE3LevelViewModel,
    event: (SetE3LevelEvent) -> Unit
) {
    // hasSmsb is collected lifecycle-aware, so fromSetting follows each value the flow emits while
    // the screen is at least STARTED.
    SetE3Lv2SmsbGuideScreen(
        event = event,
        fromSetting = viewModel.hasSmsb.collectAsStateWithLifecycle().value,
    )
}
