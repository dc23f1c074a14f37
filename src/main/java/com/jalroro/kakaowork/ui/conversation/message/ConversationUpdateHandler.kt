/*
 * Applies a conversation update to the activity and then takes one of three paths. An
 * uninitialized, non-temp conversation starts secret initialization. An authenticated or temp one
 * stores its id and tracks a page view. Any other conversation shows the waiting-for-admission
 * alert.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.internal.showErrorAlert
import kotlinx.coroutines.launch

fun handleConversationUpdate(activity: ConversationActivity, conversation: Conversation) {
    with(activity) {
        updateConversation(conversation)
        if (!conversation.initialized() && !conversation.isTemp()) {
            // The job check stops a second initialization from launching while one is pending;
            // initSecretForConversation clears it on failure or cancellation.
            if (initSecretJob == null) {
                initSecretJob = lifecycleScope.launch { initSecretForConversation(this@with, conversation) }
            }
        } else if (conversation.authenticated || conversation.isTemp()) {
            intent?.putExtra("convo_id", conversation.id)
            // The page view is tracked only when the id differs from tempOrRealConvoId.
            if (tempOrRealConvoId != conversation.id) {
                Analytics.tiaraTracker.trackPage("채팅방")
                    .customProps(
                        mapOf("chat_type" to conversation.type.type)
                    )
                    .track()
            }
        } else {
            showErrorAlert(getString(R.string.alert_waiting_for_admission_confirmation))
        }
    }
}
