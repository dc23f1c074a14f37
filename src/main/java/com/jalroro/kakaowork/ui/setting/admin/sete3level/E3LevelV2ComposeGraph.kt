package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Registers the four level-2 destinations. Route strings must match those sent in
 * SetE3LevelEvent.ChangeLevel and NavigateTo.
 */
fun NavGraphBuilder.e3LevelV2ComposeGraph(viewModel: SetE3LevelViewModel, event: (SetE3LevelEvent) -> Unit) {
    composable(route = "set_e3_lv2_guide") { Level2GraphGuide(it, event) }
    composable(route = "set_e3_lv2_complete") { Level2GraphComplete(it, event) }
    composable(route = "set_e3_lv2_smsb_guide") { Level2GraphSmsbGuide(it, viewModel, event) }
    composable(route = "set_e3_lv2_smsb_complete") { Level2GraphSmsbComplete(it, viewModel, event) }
}
