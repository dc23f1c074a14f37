/*
 * Shows each error message collected from the message view model as a short toast on the activity.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.widget.Toast

class ErrorMessageObserver(private val activity: ConversationActivity) {
    suspend fun observe() {
        activity.messageViewModel.errorMsg.collect { msg ->
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
