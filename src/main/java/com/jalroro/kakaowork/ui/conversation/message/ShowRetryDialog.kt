/*
 * Shows a dialog for a message that failed to send. A general error only lets the user delete the
 * message. Any other failure offers resend as the positive button and delete as the negative
 * button.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.setOkButton

internal fun ConversationActivity.showRetryDialog(value: Pair<String, Boolean>) {
    val (conversationId, isGeneralError) = value
    if (isGeneralError) {
        MaterialAlertDialogBuilder(this@showRetryDialog).apply {
            setMessage(getString(R.string.error_common))
            // Deletion here uses deleteMessageListener, while the retry dialog uses
            // retryDeleteListener.
            setOkButton(R.string.message_delete, deleteMessageListener(conversationId))
        }.show()
    } else {
        MaterialAlertDialogBuilder(this@showRetryDialog).apply {
            setMessage(R.string.alert_retry)
            setOkButton(R.string.message_resend, resendMessageListener(conversationId))
            setNegativeButton(R.string.message_delete, retryDeleteListener(conversationId))
        }.show()
    }
}
