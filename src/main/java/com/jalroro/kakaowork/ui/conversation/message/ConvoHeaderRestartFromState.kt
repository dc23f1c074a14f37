package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode

// Restart block that recomposes the header from plain state
internal fun convoHeaderRestartFromState(
    recentNotice:RecentNotice?, conversationName:String, isLeaved:Boolean, actions:ConvoNoticeActions, isConversationFavorite:Boolean, isShowingBackButton:Boolean, captureMode:CaptureMode
): @Composable () -> Unit = { ConvoHeader(
    recentNotice, conversationName, isLeaved, actions, isConversationFavorite, isShowingBackButton, captureMode) }
