/*
 * Asks for confirmation before creating a notice from a message. Only the Yes button calls
 * activity.createNotice.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.internal.setOkButton

class CreateNoticeClickHandler(
    private val activity: ConversationActivity
) : (BaseMessage) -> Unit {
    override fun invoke(message: BaseMessage) {
        val builder = MaterialAlertDialogBuilder(activity)
        builder.setMessage(R.string.alert_msg_create_notice)
        builder.setOkButton(R.string.btn_yes) {
            activity.createNotice(message)
        }
        // With a null listener, the No button only dismisses the dialog, so no notice is created.
        builder.setNegativeButton(R.string.btn_no, null)
        builder.show()
    }
}
