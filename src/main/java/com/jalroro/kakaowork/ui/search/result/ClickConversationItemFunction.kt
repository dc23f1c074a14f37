/*
 * Handles a click on a conversation search result. It logs the click under the chatroom
 * collection. It opens the conversation when its type is known, and shows an update dialog when
 * the type is UNKNOWN.
 */
package com.jalroro.kakaowork.ui.search.result

import android.content.Intent
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment

class ClickConversationItemFunction(private val fragment: SearchResultFragment) :
    Function2<Conversation, Int, Unit> {
    override fun invoke(conversation: Conversation, position: Int) {
        val receiver = fragment
        Analytics.event(
            receiver.viewModel.searchResultType.logPageName,
            "\uac80\uc0c9\uacb0\uacfc \ud074\ub9ad",
            mapOf(
                "collection" to "chatroom",
                "keyword" to receiver.viewModel.query,
                "doc_id" to conversation.id,
                "doc_rank" to position
            )
        )
        // The event is logged before this check, so clicks on unknown-type conversations are
        // counted too.
        if (conversation.type != ConversationType.UNKNOWN) {
            // Only the id and the type are passed, so no target message is given.
            val intent = ConversationActivity.getIntent(
                receiver.requireContext(),
                conversation.id,
                convoType = conversation.type
            )
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            receiver.startActivity(intent)
        } else {
            // The tag names this dialog in the activity's fragment manager.
            UnknownConvoTypeUpdateDialogFragment()
                .show(receiver.requireActivity().supportFragmentManager, "search_conversation")
        }
    }
}
