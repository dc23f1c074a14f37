/*
 * A reusable click listener bound to one conversation id, which starts that conversation using the
 * clicked view's context.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

import android.view.View
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity

// Opens the conversation with the given id.
class OpenConversationClickListener(val convoId: Long) : View.OnClickListener {

    override fun onClick(view: View) {
        ConversationActivity.start(view.context, convoId)
    }
}
