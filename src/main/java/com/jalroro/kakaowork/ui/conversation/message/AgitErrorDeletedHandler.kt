/*
 * Shows a one-shot toast when the deleted-Agit error flag arrives as true.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast

suspend fun handleAgitErrorDeleted(activity: ConversationActivity, event: Boolean?) {
    with(activity) {
        if (event == true) {
            showToast(R.string.send_to_agit_error_04)
            // Resetting the flag stops the toast from showing again.
            conversationViewModel._agitErrorDeleted.value = false
        }
    }
}
