/*
 * Handles a click on an attachment search result. It logs a click event with the query, the
 * attachment id and the item's rank. It then opens the attachment's conversation at the
 * attachment's message.
 */
package com.jalroro.kakaowork.ui.search.result

import android.content.Intent
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.search.Attachment
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity

class ClickAttachmentItemFunction(private val fragment: SearchResultFragment) :
    Function2<Attachment, Int, Unit> {
    override fun invoke(attachment: Attachment, position: Int) {
        val receiver = fragment
        Analytics.event(
            receiver.viewModel.searchResultType.logPageName,
            "\uac80\uc0c9\uacb0\uacfc \ud074\ub9ad",
            mapOf(
                "collection" to "file",
                "keyword" to receiver.viewModel.query,
                "doc_id" to attachment.id,
                "doc_rank" to position
            )
        )
        val intent = ConversationActivity.getIntent(
            receiver.requireContext(),
            attachment.convoId,
            attachment.messageId
        )
        // Reorder-to-front brings an already running ConversationActivity forward instead of
        // stacking a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        receiver.startActivity(intent)
    }
}
