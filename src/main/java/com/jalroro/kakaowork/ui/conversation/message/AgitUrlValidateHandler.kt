/*
 * Shows a one-shot toast when the URL-validation flag arrives as true.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast

suspend fun handleAgitUrlValidate(activity: ConversationActivity, event: Boolean?) {
    with(activity) {
        if (event == true) {
            showToast(R.string.not_validate_url)
            // Clearing the flag keeps later emissions from repeating it.
            conversationViewModel._agitUrlValidate.value = false
        }
    }
}
