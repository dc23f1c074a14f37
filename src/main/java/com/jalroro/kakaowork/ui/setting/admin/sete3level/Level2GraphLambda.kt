/*
 * Registers the four composable destinations of the level-2 encryption flow on a navigation graph
 * builder, and each destination gets the shared event callback. The two SMSB screens read
 * view-model flows through collectAsStateWithLifecycle, so they recompose on new values and pause
 * collection while the lifecycle is below STARTED.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

class Level2GraphLambda(private val model: SetE3LevelViewModel, private val function: (SetE3LevelEvent) -> Unit) :
    Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(route = "set_e3_lv2_guide") {
            SetE3Lv2GuideScreen(function)
        }
        builder.composable(route = "set_e3_lv2_complete") {
            SetE3Lv2CompleteScreen(function)
        }
        builder.composable(route = "set_e3_lv2_smsb_guide") {
            SetE3Lv2SmsbGuideScreen(function, model.hasSmsb.collectAsStateWithLifecycle().value)
        }
        builder.composable(route = "set_e3_lv2_smsb_complete") {
            SetE3Lv2SmsbCompleteScreen(model.recoveryKey.collectAsStateWithLifecycle().value, model.spaceName, function)
        }
    }
}

/**
 * This is the extension entry point: it builds the lambda and applies it to the receiver builder
 * at once.
 */
fun NavGraphBuilder.e3LevelV2ComposeGraph(viewModel: SetE3LevelViewModel, event: (SetE3LevelEvent) -> Unit) =
    Level2GraphLambda(viewModel, event)(this)
