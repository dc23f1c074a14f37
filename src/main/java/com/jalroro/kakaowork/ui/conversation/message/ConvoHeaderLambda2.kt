package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.ToolBar
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationScreen
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationViewModel

// Restart block for the unfold control
internal fun ConvoHeaderLambda2(
    boxScope:BoxScope, actions:ConvoNoticeActions
): @Composable () -> Unit = { Unfold(boxScope, actions) }

// Restart block for the workboard filter tool bar
internal fun ToolBarLambda(
    dto:BoardSuggestDto, onAction:(Any?) -> Unit
): @Composable () -> Unit = { ToolBar(dto, onAction) }

// Restart block for the code verification screen
internal fun CodeVerificationScreenLambda(
    model:CodeVerificationViewModel, function:() -> Unit
): @Composable () -> Unit = { CodeVerificationScreen(model, function) }
