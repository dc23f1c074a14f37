/*
 * Runs one of four unrelated callbacks, chosen by kind, after casting the stored receiver and the
 * single argument to what that branch expects. Kind 0 stores a Boolean in the conference service's
 * frontFacing state. Kind 1 turns conversation-list events from the list fragment into dialogs, a
 * bottom sheet or new activities. Kind 2 builds a key for a paged notification item, and every
 * other kind logs an analytics event and starts a profile coroutine. Nothing checks kind against
 * the receiver, so a mismatch fails with a cast exception. Only kind 2 returns a String; the rest
 * return Unit.
 */
package io.teltevio.videoroomkit.service

import android.content.ContextWrapper
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.LazyPagingItems
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.main.conversation.ConvoListEvent
import com.jalroro.kakaowork.ui.main.conversation.ConvoListFragment
import com.jalroro.kakaowork.ui.main.conversation.ConvoListFragmentEventHandler
import com.jalroro.kakaowork.ui.main.conversation.ConvoListFragmentLambda0
import com.jalroro.kakaowork.ui.main.conversation.ConvoSettingBottomSheetFragment
import com.jalroro.kakaowork.ui.task.TaskActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivityAction5
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment
import kotlinx.coroutines.launch

// Several one-argument callbacks share this class; `kind` selects which one runs on `receiver`.
class ConferenceServiceLambda20(
    private val receiver: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val conferenceService = receiver as ConferenceService
                // A null argument fails the non-null Boolean cast and throws.
                conferenceService.frontFacing.value = p0 as Boolean
                return Unit
            }
            1 -> {
                val fragment = receiver as ConvoListFragment
                val event = p0 as ConvoListEvent
                when (event) {
                    is ConvoListEvent.ClickConversation -> {
                        val conversation = event.conversation
                        // An initialized but unauthenticated conversation is still awaiting
                        // admission, so the list is refreshed and an alert is shown instead of
                        // opening it.
                        if (conversation.initialized() && !conversation.authenticated) {
                            fragment.viewModel.refresh()
                            val materialAlertDialogBuilder = MaterialAlertDialogBuilder(fragment.requireActivity(), 0)
                            materialAlertDialogBuilder.setTitle(R.string.title_waiting_for_admission_confirmation)
                            materialAlertDialogBuilder.setMessage(R.string.alert_waiting_for_admission_confirmation)
                            materialAlertDialogBuilder.setOkButton(ConvoListFragmentLambda0(0))
                            materialAlertDialogBuilder.show()
                        } else {
                            // A detached fragment has no context, and the click is then dropped
                            // with no analytics event or navigation.
                            val context = fragment.context
                            if (context != null) {
                                Analytics.event(
                                    "채팅",
                                    "채팅방 클릭",
                                    mapOf(
                                        "chat_type" to conversation.type.type,
                                        "pin" to if (conversation.isPin) "on" else "off",
                                    ),
                                )
                                // The checks run in order: an UNKNOWN type shows the update
                                // dialog, a FROZEN_SECURE status goes to a coroutine, and only the
                                // remaining conversations open the conversation screen.
                                if (conversation.type == ConversationType.UNKNOWN) {
                                    UnknownConvoTypeUpdateDialogFragment().show(fragment.requireActivity().supportFragmentManager, "convo_list")
                                } else if (conversation.status == ConversationStatus.FROZEN_SECURE) {
                                    // This is launched on the fragment's lifecycle scope, so the
                                    // work is cancelled once that lifecycle is destroyed.
                                    fragment.lifecycleScope.launch(block = ConvoListFragmentEventHandler(event, fragment, null))
                                } else {
                                    // If the conversation screen is already in the task, CLEAR_TOP
                                    // closes the activities above it instead of stacking another
                                    // copy on top.
                                    val intent = ConversationActivity.getIntent(context as ContextWrapper, conversation).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    context.startActivityExt(intent)
                                }
                            }
                        }
                    }
                    is ConvoListEvent.ClickNewTodo -> {
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached.
                        val requireContext = fragment.requireContext()
                        fragment.startActivity(TaskActivity.getIntent(requireContext), null)
                    }
                    is ConvoListEvent.LongClickConversation -> {
                        val convoSettingBottomSheetFragment = ConvoSettingBottomSheetFragment()
                        // Only the id is passed to the sheet, under the key conversation_id.
                        convoSettingBottomSheetFragment.arguments = bundleOf("conversation_id" to event.conversationId)
                        convoSettingBottomSheetFragment.show(fragment.requireActivity().supportFragmentManager, "conversation_setting_bottom_sheet")
                    }
                }
                return Unit
            }
            2 -> {
                val items = receiver as LazyPagingItems<*>
                val index = p0 as Int
                // itemSnapshotList reads what is already loaded without triggering a page load,
                // and an unloaded slot yields null. An id of 42 gives Notification_42, and an
                // unloaded slot at index 3 gives NotificationPlaceHolder_3, so item keys and
                // placeholder keys never share a prefix.
                val notificationDto = items.itemSnapshotList[index] as NotificationDto?
                return notificationDto?.let { "Notification_" + it.id } ?: ("NotificationPlaceHolder_" + index)
            }
            else -> {
                val activity = receiver as ProfileActivity
                p0 as ProfileDto
                Analytics.event("프로필", "나의 할 일 클릭", null)
                // The analytics event is logged before the coroutine starts on the activity's
                // lifecycle scope.
                activity.lifecycleScope.launch(block = ProfileActivityAction5(activity, null))
                return Unit
            }
        }
    }
}
