/*
 * Dispatches one callback value to the handler that classId selects. Id 0 closes a captured
 * Response, and id 1 handles a favorite toggle on a conversation user item. Id 2 routes board side
 * drawer events to screens or to a leave dialog, and any other id handles voice chat room events.
 * Each case casts target and p1 to the types it expects, so a mismatched target, id or value
 * throws ClassCastException when invoked.
 */
package io.teltevio.flashsync

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.ui.`PermissionLauncherKt$$ExternalSyntheticOutline0`
import com.jalroro.kakaowork.ui.conversation.message.forward.`ShareActivity$initShareEvent$1$1$1$$ExternalSyntheticLambda0`
import com.jalroro.kakaowork.ui.conversation.users.viewholder.ConvoUserItemViewHolder
import com.jalroro.kakaowork.ui.conversation.users.viewholder.`ConvoUserItemViewHolder$onCreateContextMenu$1$1`
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_home.side.BoardSideDrawerFragment
import com.jalroro.kakaowork.ui.main.workboard.board_home.side.`BoardSideDrawerFragment$onCreateView$1$1$1$$ExternalSyntheticLambda0`
import com.jalroro.kakaowork.ui.main.workboard.board_home.side.BoardSideUiEvent
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageActivity
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListActivity
import com.jalroro.kakaowork.ui.main.workboard.components.startImageDetailActivity
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import com.jalroro.kakaowork.ui.voice.room.VoiceChatActivity
import com.jalroro.kakaowork.ui.voice.room.`VoiceChatActivity$eventHandler$1$1`
import com.jalroro.kakaowork.ui.voice.room.VoiceChatEvent
import com.jalroro.kakaowork.ui.voice.room.`VoiceChatViewModel$changeMicStatus$1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Response

// Shared callback; classId selects which handler runs on the captured target.
class ExecLambda(
        private val target: Any?,
        private val classId: Int,
) : (Any?) -> Unit {
    /**
     * p1 goes unused for 0 and must be a Boolean for 1, a BoardSideUiEvent for 2 and a
     * VoiceChatEvent for any other id.
     */
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val call = target as Response
                call.close()
            }

            1 -> {
                val holder = target as ConvoUserItemViewHolder
                val isChecked = p1 as Boolean
                // Records the click through the helper, passing "off" when isChecked is true and
                // an empty string when it is false.
                `PermissionLauncherKt$$ExternalSyntheticOutline0`.m(
                        "favorite", if (isChecked) "off" else "",
                        "", "롱탭_즐겨찾기 클릭"
                )
                // _item must be a Number, and its value is narrowed to Long and handed to the
                // coroutine as owner.
                val owner = (holder._item as Number).toLong()
                // The compiled coroutine body is launched directly.
                holder.viewHolderScope.launch(
                        block = `ConvoUserItemViewHolder$onCreateContextMenu$1$1`(holder, owner, isChecked, null)
                                as suspend CoroutineScope.() -> Unit
                )
            }

            2 -> {
                val fragment = target as BoardSideDrawerFragment
                // BoardSetting, RecentContents and OpenDetail close the drawer before moving on,
                // while BoardUsers, Leave and GridSpaces leave it open.
                when (val event = p1 as BoardSideUiEvent) {
                    is BoardSideUiEvent.BoardSetting -> {
                        fragment.closeDrawer()
                        Analytics.event("워크보드_보드상세_사이드바", "관리 버튼 클릭", null)
                        val context = fragment.requireContext()
                        val boardId = event.boardDetail.id
                        val intent =
                                Intent(context, BoardManageActivity::class.java).putExtra("board_id", boardId)
                        // Started through boardModifyLauncher instead of startActivity, so
                        // whatever that launcher registered receives the outcome.
                        fragment.boardModifyLauncher.launch(intent)
                    }

                    is BoardSideUiEvent.RecentContents -> {
                        fragment.closeDrawer()
                        Analytics.event("워크보드_보드상세_사이드바", "사진 모아보기 클릭", null)
                        val context = fragment.requireContext()
                        // This screen gets the id under the key "BOARD_ID", taken from the view
                        // model rather than from the event, unlike the other board screens, which
                        // use "board_id".
                        val boardId = fragment.viewModel.boardId
                        val intent =
                                Intent(context, BoardImageListActivity::class.java).putExtra("BOARD_ID", boardId)
                        fragment.startActivity(intent)
                    }

                    is BoardSideUiEvent.OpenDetail -> {
                        fragment.closeDrawer()
                        val context = fragment.requireContext()
                        // Opens the detail screen for the attachment carried by the event, without
                        // passing a board id.
                        context.startImageDetailActivity(event.attachment)
                    }

                    is BoardSideUiEvent.BoardUsers -> {
                        Analytics.event("워크보드_보드상세_사이드바", "참여중인 멤버 클릭", null)
                        val context = fragment.requireContext()
                        val intent =
                                Intent(context, BoardMemberListActivity::class.java).putExtra("board_id", event.boardId).putExtra("master_id", event.masterId)
                        // Uses the imported startActivity helper with the context rather than the
                        // fragment's own startActivity.
                        startActivity(fragment.requireContext(), intent)
                    }

                    is BoardSideUiEvent.Leave -> {
                        // Leaving only happens from the positive button, whose lambda gets both
                        // fragment and event. The negative button's lambda captures nothing.
                        val dialog = MaterialAlertDialogBuilder(fragment.requireActivity(), 0)
                        dialog.setTitle(R.string.workboard_leave_board)
                        dialog.setMessage(R.string.workboard_alert_desc_board_leave)
                        dialog
                                .setPositiveButton(
                                        R.string.exit,
                                        `BoardSideDrawerFragment$onCreateView$1$1$1$$ExternalSyntheticLambda0`(fragment, event)
                                )
                                .setNegativeButton(
                                        R.string.cancel
                                        , `ShareActivity$initShareEvent$1$1$1$$ExternalSyntheticLambda0`()
                                ).show()
                    }

                    is BoardSideUiEvent.GridSpaces -> {
                        val context = fragment.requireContext()
                        val intent =
                                Intent(context, BoardGridListActivity::class.java).putExtra("board_id", event.boardId).putExtra("master_id", event.masterId)
                        startActivity(fragment.requireContext(), intent)
                    }
                }
            }

            else -> {
                // Every classId other than 0, 1 or 2 arrives here, so target must be a
                // VoiceChatActivity.
                val activity = target as VoiceChatActivity
                val it = p1 as VoiceChatEvent
                when (it) {
                    VoiceChatEvent.Close -> {
                        Analytics.event("", "창내리기 클릭", null)
                        activity.onBackPressed()
                    }

                    VoiceChatEvent.Leave -> {
                        // The running time is read from the view model's current value at the
                        // moment of leaving.
                        val runningTime = activity.viewModel.runningTime.value
                        Analytics.event("", "", mapOf("voice_chat" to "leave", "voice_chat" to runningTime))

                        // Stops the voice chat service, then finishes the activity and removes its
                        // task.
                        VoiceChatService.stop(activity)
                        activity.finishAndRemoveTask()
                    }

                    is VoiceChatEvent.ChangeMicStatus -> {
                        val state = it.status
                        // The event gets "off" when the new mic status is false and an empty
                        // string when it is true.
                        Analytics.event("", "", mapOf("" to if (state) "" else "off"))
                        val viewModel = activity.viewModel
                        // Runs in viewModelScope, so the mic change is bound to the view model's
                        // lifetime rather than the activity's.
                        viewModel.viewModelScope.launch(
                                block = `VoiceChatViewModel$changeMicStatus$1`(false, viewModel, state, null)
                                        as suspend CoroutineScope.() -> Unit
                        )
                    }

                    VoiceChatEvent.GoToConversation -> {
                        // Runs in the activity's lifecycleScope, so it is cancelled when the
                        // activity is destroyed.
                        activity.lifecycleScope.launch(
                                block = `VoiceChatActivity$eventHandler$1$1`(activity, null)
                                        as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
        }
    }
}
