/*
 * A click listener that opens ConversationActivity for the convoId carried by a
 * MessageForwardActivity result.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity

class ConvoStartConversationClickListener(
    private val activity: FragmentActivity,
    private val result: MessageForwardActivity.Contract.Result
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view is not used; only the stored activity and the result's convoId matter.
        ConversationActivity.start(activity, result.convoId)
    }
}
