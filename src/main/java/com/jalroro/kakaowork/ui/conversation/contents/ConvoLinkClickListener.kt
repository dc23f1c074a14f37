/*
 * One View.OnClickListener serves two unrelated click targets, told apart by kind, and resolves
 * its untyped first and second arguments by casting them on each click.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import io.teltevio.videoroomkit.ui.participants.adapter.ParticipantsAdapter

/**
 * The types of first and second must fit kind: a FragmentActivity and a forward Result for 0, or
 * an (Int) -> Unit and a ParticipantViewHolder otherwise. A mismatch throws ClassCastException
 * only when the view is clicked, not at construction.
 */
internal class ConvoLinkClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind 0 opens the forwarded conversation, any other kind reports the participant's position
        when (kind) {
            0 -> ConversationActivity.start(
                first as FragmentActivity,
                (second as MessageForwardActivity.Contract.Result).convoId
            )
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = first as (Int) -> Unit
                onClick((second as ParticipantsAdapter.ParticipantViewHolder).bindingAdapterPosition)
            }
        }
    }
}
