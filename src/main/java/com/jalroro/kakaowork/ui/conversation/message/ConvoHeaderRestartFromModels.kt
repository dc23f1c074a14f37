package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel

// Restart block that recomposes the header bound to its view models
internal fun convoHeaderRestartFromModels(
    model:ConversationViewModel, messageListModel:MessageListViewModel, actions:ConvoNoticeActions
): @Composable () -> Unit = { ConvoHeader(model, messageListModel, actions) }
