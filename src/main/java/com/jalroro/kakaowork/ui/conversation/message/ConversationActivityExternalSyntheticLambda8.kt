/*
 * Reports the outcome of forwarding. A null result does nothing. A convoId other than -1 shows the
 * message in a snackbar on the root view, with an action built from the activity and the result. A
 * convoId of -1 shows the message as a toast instead.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.activity.result.ActivityResultCallback
import com.jalroro.kakaowork.internal.showSnackBar
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.common.util.showToast

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda8 public constructor(
    private val activity: ConversationActivity,
) : ActivityResultCallback<MessageForwardActivity.Contract.Result?> {
    public override fun onActivityResult(result: MessageForwardActivity.Contract.Result?) {
        if (result != null) {
            val convoId = result.convoId
            val message = result.message
            if (convoId != -1L) {
                val rootView = activity.binding.root
                rootView.showSnackBar(message, ConversationActivityExternalSyntheticLambda19(0, activity, result))
            } else {
                activity.showToast(message)
            }
        }
    }
}
