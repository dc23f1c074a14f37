/*
 * Draws the conversation header by wiring ConvoHeader to the activity's conversation and message
 * view models and to five notice callbacks. Each callback is a bound reference to an activity
 * method, remembered with the activity as key. Recompositions therefore reuse the same function
 * objects unless the activity instance changes, which keeps the actions passed to ConvoHeader
 * stable.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ConversationActivityHeaderContent(private val activity: ConversationActivity) {

    @Composable
    fun Content() {
        val conversationViewModel = activity.conversationViewModel
        val messageViewModel = activity.messageViewModel
        val onNoticeExpandChange = remember(activity) { activity::onNoticeExpandChange }
        val onNoticeLinkClick = remember(activity) { activity::onNoticeLinkClick }
        val onNoticeClick = remember(activity) { activity::onNoticeClick }
        val onNoticeFold = remember(activity) { activity::onNoticeFold }
        val onNoticeDismiss = remember(activity) { activity::onNoticeDismiss }
        // ConvoNoticeActions takes these arguments by position, so their order must match its
        // constructor.
        ConvoHeader(
            conversationViewModel = conversationViewModel,
            messageViewModel = messageViewModel,
            actions = ConvoNoticeActions(
                onNoticeClick,
                onNoticeFold,
                onNoticeDismiss,
                onNoticeExpandChange,
                onNoticeLinkClick
            ),
        )
    }
}
