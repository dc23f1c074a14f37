/*
 * Composable that builds the conversation app bar from the activity's two view models and a set of
 * action callbacks. Each callback is obtained from an activity method inside remember keyed on the
 * activity. Recompositions therefore reuse the same callbacks, and a new activity instance creates
 * fresh ones.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ConversationToolbar(activity: ConversationActivity) {
    val conversationViewModel = activity.conversationViewModel
    val messageViewModel = activity.messageViewModel

    // Keying on activity means these methods are called again only when a different
    // ConversationActivity instance is passed.
    val exportConversationLauncher = remember(activity) {
        activity.exportConversationLauncher()
    }
    val onReport = remember(activity) {
        activity.reportLauncher()
    }
    val onVisitScreen = remember(activity) {
        activity.requestVisitScreenPermissionThenStart()
    }
    val onLeaveScreen = remember(activity) {
        activity.queryLeaveScreenPermissionThenClose()
    }
    val showContentManageAdmin = remember(activity) {
        activity.showContentManageAdmin()
    }
    val onRequestJoin = remember(activity) {
        activity.requestJoinConvoLauncher()
    }

    // The actions are passed by position, so their order must match the ConvoAppBarActions
    // parameter order.
    ConvoAppBar(
        conversationViewModel,
        messageViewModel,
        ConvoAppBarActions(
            exportConversationLauncher,
            onReport,
            onVisitScreen,
            onLeaveScreen,
            showContentManageAdmin,
            onRequestJoin,
        )
    )
}
