/*
 * Handles a tap on a conversation search row. It reads the holder's SearchConvoItem and the
 * Conversation stored in the clicked view's tag, then either warns with a dialog or passes the
 * conversation and a position to clickInSearch.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.view.View
import com.airbnb.lottie.utils.GammaEvaluator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.search.item.SearchConvoItem
import com.jalroro.kakaowork.ui.search.viewholder.ConversationForSearchViewHolder
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

internal class ConversationClickListener(val holder: ItemViewHolder<*>): View.OnClickListener {
    override fun onClick(view: View) {
        // Both hard casts assume a ConversationForSearchViewHolder whose clicked view carries a
        // Conversation tag; anything else throws ClassCastException.
        val h = holder as ConversationForSearchViewHolder
        val item = h._item as? SearchConvoItem
        if (item != null) {
            val convo = view.tag as Conversation
            val target = item.conversation
            // Not yet admitted: tell the user instead of opening the conversation
            if (target.initialized() && !convo.authenticated) {
                val context = h.itemView.context
                val activity = GammaEvaluator.getActivity(context)
                val builder = MaterialAlertDialogBuilder(activity, 0)
                builder.setTitle(R.string.title_waiting_for_admission_confirmation)
                builder.setMessage(R.string.alert_waiting_for_admission_confirmation)
                // The empty handler means OK only closes the dialog.
                builder.setOkButton { _, _ -> }
                builder.show()
            } else {
                // A rank of -1 means no rank: rank 4 gives 4, while rank -1 on a row at adapter
                // position 7 gives 7.
                val position = item.rank.takeIf { it != -1 } ?: h.absoluteAdapterPosition
                h.clickInSearch(convo, position)
            }
        }
    }
}
