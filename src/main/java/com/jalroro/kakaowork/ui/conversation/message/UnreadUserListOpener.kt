/*
 * Opens the unread-user list screen for a conversation, passing the unread and member ids as long
 * arrays with a fixed title and the conversation type.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Intent
import com.jalroro.kakaowork.common.util.startActivity as launchActivity
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel

class UnreadUserListOpener(private val activity: ConversationActivity)  {
    operator fun invoke(data: ConversationViewModel.UnreadUserData) {
        activity.apply {
            val convoType = data.convoType
            val intent =
                Intent(this, UnreadUserListTabActivity::class.java).apply {
                    putExtra("unread_list", data.unReadUserIds.toLongArray())
                    // The read_list extra is filled from convoUserIds, the conversation's full
                    // user list, not from a list of readers only.
                    putExtra("read_list", data.convoUserIds.toLongArray())
                    putExtra("title", getString(R.string.unread_user_list_activity))
                    putExtra("type", convoType.type)
                }
            // The project's startActivity, aliased so the member startActivity does not shadow it
            launchActivity(this, intent)
        }

    }

}
