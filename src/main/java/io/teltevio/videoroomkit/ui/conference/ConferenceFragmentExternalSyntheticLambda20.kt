/*
 * Handles a no-argument callback whose body is chosen by classId. Id 0 opens the chat bottom
 * sheet, id 1 returns the activity itself, and id 2 refreshes the new-notification count. Any
 * other id builds a coroutine scope for an ItemViewHolder. Bodies that only cause side effects
 * return Unit.
 */
package io.teltevio.videoroomkit.ui.conference

import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListActivity
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.plus

/**
 * Shared no-argument callback; [classId] selects which body runs for [target].
 */
class ConferenceFragmentExternalSyntheticLambda20(
    val target: Any,
    val classId: Int
) : () -> Any {

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                val fragment = target as ConferenceFragment
                fragment.showChatBottomSheet()
                return Unit
            }
            1 -> {
                val activity = target as ConversationActivity
                return activity
            }
            2 -> {
                val activity = target as NotificationListActivity
                activity.viewModel.refreshNewCount()
                return Unit
            }
            else -> {
                // Scope bound to the holder's lifecycle, with a child job the holder can cancel
                val holder = target as ItemViewHolder
                val lifecycleScope = holder.viewTreeLifecycleOwner.lifecycleScope
                // Making the lifecycle scope's job the parent means this job is cancelled when
                // that lifecycle ends, and as a SupervisorJob it is not cancelled when one of its
                // children fails.
                val job = SupervisorJob(lifecycleScope.coroutineContext.job)
                holder.job = job
                // Adding the job replaces the Job element of the lifecycle scope's context and
                // keeps the rest of that context, so coroutines started in the returned scope
                // become children of holder.job.
                return lifecycleScope + job
            }
        }
    }
}
