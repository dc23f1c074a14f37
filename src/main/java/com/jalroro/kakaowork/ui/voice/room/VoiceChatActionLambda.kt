/*
 * One function object serves three actions, chosen by classId. Each action casts the captured
 * target to the type it needs, so a wrong target type throws.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.NoticeFoldState
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity

import io.teltevio.videoroomkit.ui.participants.ParticipantsDialogFragment
import io.teltevio.videoroomkit.ui.participants.adapter.WaitingAdapter

// Shared action lambda: classId selects the action run on the captured target.
internal class VoiceChatActionLambda(
    private val target: Any,
    private val classId: Int
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (classId) {
        // classId 0: target must be an (Any) -> Unit handler, and it receives Leave.
        0 -> {
            (target as (Any) -> Unit)(VoiceChatEvent.Leave)
            Unit
        }
        // classId 1: logs an event on the activity, then opens the notice.
        1 -> {
            val activity = target as ConversationActivity
            activity.event("\uacf5\uc9c0_\uc544\uc774\ucf58 \ud074\ub9ad")
            activity.conversationViewModel.updateFoldState(NoticeFoldState.UNFOLD)
            Unit
        }
        else -> {
            // Any other classId returns a new WaitingAdapter whose two callbacks are the service's
            // allowJoining and refuseJoining.
            val fragment = target as ParticipantsDialogFragment
            WaitingAdapter(fragment.service::allowJoining, fragment.service::refuseJoining)
        }
    }
}
