/*
 * Handles a click on a message search result. It logs the click under the message collection, then
 * opens the message's conversation at that message and passes the query along. When the
 * conversation type is UNKNOWN, it shows an update dialog instead.
 */
package com.jalroro.kakaowork.ui.search.result

import android.content.Intent
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.search.MessageForSearch
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment

class ClickMessageItemFunction(private val fragment: SearchResultFragment) :
    Function2<MessageForSearch, Int, Unit> {
    override fun invoke(messageForSearch: MessageForSearch, position: Int) {
        val receiver = fragment
        Analytics.event(
            receiver.viewModel.searchResultType.logPageName,
            "\uac80\uc0c9\uacb0\uacfc \ud074\ub9ad",
            mapOf(
                "collection" to "message",
                "keyword" to receiver.viewModel.query,
                "doc_id" to messageForSearch.id,
                "doc_rank" to position
            )
        )
        if (messageForSearch.conversationType != ConversationType.UNKNOWN) {
            // Unlike the other click handlers, this one passes the activity as the context and
            // adds the query as a fifth getIntent argument.
            val intent = ConversationActivity.getIntent(
                receiver.requireActivity(),
                messageForSearch.convoId,
                messageForSearch.id,
                messageForSearch.conversationType,
                receiver.viewModel.query
            )
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            receiver.startActivity(intent)
        } else {
            // The dialog goes to the activity's fragment manager under a tag that differs from the
            // conversation handler's tag.
            UnknownConvoTypeUpdateDialogFragment()
                .show(receiver.requireActivity().supportFragmentManager, "search_message")
        }
    }
}
