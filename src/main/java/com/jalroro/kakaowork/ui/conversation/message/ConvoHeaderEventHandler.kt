/*
 * Handles one-argument header callbacks in two modes picked by variant. With variant 0, owner is a
 * ConvoNoticeActions, target is a Boolean state and the argument is a RecentNotice. Any other
 * variant treats owner as the side drawer fragment, target as the ComposeView whose context starts
 * every screen, and the argument as a side drawer UI event that is dispatched by its type.
 * Depending on the event, the handler logs analytics, closes the drawer, starts a screen or
 * launcher, shows a confirmation dialog, or launches view-model work in a coroutine. Pairing a
 * variant with the wrong objects fails at the casts.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Intent
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.internal.viewLifecycleScope
import com.jalroro.kakaowork.ui.conversation.contents.ConvoContentsActivity
import com.jalroro.kakaowork.ui.conversation.convoinfo.ConvoInfoActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.notice.NoticeListActivity
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteNoticeActivity
import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideDrawerFragment
import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideUiEvent
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingActivity
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import com.jalroro.kakaowork.ui.poll.PollActivity
import com.jalroro.kakaowork.ui.poll.Route
import com.jalroro.kakaowork.ui.web.RedirectActivity

import kotlinx.coroutines.launch

import com.jalroro.kakaowork.common.util.showToast

// variant selects the body: 0 toggles a notice's expanded state, anything else handles side drawer events
class ConvoHeaderEventHandler(
    val variant: Int,
    val owner: Any?,
    val target: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val convoNoticeActions = owner as ConvoNoticeActions
                val state = target as MutableState<Boolean>
                val recentNotice = arg as RecentNotice
                // The state is flipped before the callback, so onExpandClick gets the new value. A
                // collapsed notice (false) reports true.
                state.value = !state.value
                convoNoticeActions.onExpandClick.invoke(recentNotice, state.value)
                return Unit
            }
            else -> {
                val convoSideDrawerFragment = owner as ConvoSideDrawerFragment
                val composeView = target as ComposeView
                // A null argument fails this cast, as does any type other than ConvoSideUiEvent.
                val convoSideUiEvent = arg as ConvoSideUiEvent
                if (convoSideUiEvent is ConvoSideUiEvent.Block) {
                    // This only asks for confirmation. The block itself runs from the positive
                    // button. The dialog is cancelable,
                    // so back or an outside tap dismisses it without blocking.
                    val materialAlertDialogBuilder = MaterialAlertDialogBuilder(convoSideDrawerFragment.requireActivity(), 0)
                    materialAlertDialogBuilder.setMessage(R.string.block_warning_msg)
                    materialAlertDialogBuilder.setCancelable(true)
                    // Confirming closes the drawer first and then blocks the friendId captured
                    // from the event.
                    materialAlertDialogBuilder.setPositiveButton(R.string.btn_confirm) { _, _ ->
                        convoSideDrawerFragment.closeDrawer()
                        convoSideDrawerFragment.conversationViewModel.blockUser(convoSideUiEvent.friendId)
                    }.setNegativeButton(R.string.cancel, null).show()
                } else if (convoSideUiEvent is ConvoSideUiEvent.Setting) {
                    Analytics.event("채팅방_사이드바", "설정 클릭", null)
                    convoSideDrawerFragment.closeDrawer()
                    // This goes through the fragment's launcher rather than startActivity, so the
                    // settings result returns to the callback registered with that launcher.
                    convoSideDrawerFragment.convoSettingLauncher.launch(ConvoSettingActivity.Contract.Param(convoSideUiEvent.conversationId))
                } else if (convoSideUiEvent is ConvoSideUiEvent.ParticipantInfo) {
                    convoSideDrawerFragment.closeDrawer()
                    val context = composeView.context
                    val participantInfo = convoSideUiEvent
                    // Boxed on purpose: the extra is stored as a Serializable Long
                    val conversationId: Long? = participantInfo.conversationId
                    val spaces = participantInfo.spaces
                    val intent = Intent(context, ConvoInfoActivity::class.java)
                    intent.putExtra("convo_id", conversationId)
                    // The spaces are copied into an ArrayList, which is Serializable, so this
                    // putExtra overload can store them.
                    intent.putExtra("joined_space", ArrayList(spaces))
                    // SINGLE_TOP reuses ConvoInfoActivity if it is already on top instead of
                    // stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(composeView.context, intent)
                } else if (convoSideUiEvent is ConvoSideUiEvent.Notice) {
                    Analytics.event("채팅방_사이드바", "공지 클릭", null)
                    convoSideDrawerFragment.closeDrawer()
                    convoSideDrawerFragment.viewLifecycleScope.launch {
                        // The badge is cleared before the notice list opens.
                        convoSideDrawerFragment.conversationViewModel.clearNewBadge(convoSideUiEvent.accountId, convoSideUiEvent.conversationId)
                        // This key is upper-case CONVO_ID, while the other screens here use
                        // convo_id. It has to match the key NoticeListActivity reads.
                        startActivity(composeView.context, Intent(composeView.context, NoticeListActivity::class.java).putExtra("CONVO_ID", convoSideUiEvent.conversationId))
                    }
                } else if (convoSideUiEvent is ConvoSideUiEvent.RecentContents) {
                    val recentContents = convoSideUiEvent
                    val tabPosition = recentContents.tabPosition
                    // Only tab positions 0, 1 and 2 have a label. Any other value throws
                    // AssertionError before anything is logged or opened.
                    val str = if (tabPosition == 0) {
                        "사진 모아보기 클릭"
                    } else if (tabPosition == 1) {
                        "파일 모아보기 클릭"
                    } else if (tabPosition != 2) {
                        throw AssertionError("not supported $tabPosition")
                    } else {
                        "링크 모아보기 클릭"
                    }
                    // Only tab 2 attaches chat_type. For example, tabPosition 2 sends a map with
                    // chat_type set to convoType.type, while 0 and 1 send an empty map.
                    Analytics.event("채팅방_사이드바", str, if (tabPosition == 2) mapOf("chat_type" to recentContents.convoType.type) else emptyMap())
                    convoSideDrawerFragment.closeDrawer()
                    val intent2 = Intent(composeView.context, ConvoContentsActivity::class.java)
                    intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // The same tab index used for the label is passed on as position.
                    intent2.putExtra("position", tabPosition)
                    intent2.putExtra("convo_id", recentContents.conversationId)
                    startActivity(composeView.context, intent2)
                } else if (convoSideUiEvent is ConvoSideUiEvent.OpenDetail) {
                    Analytics.event("채팅방_사이드바", "사진 클릭", null)
                    convoSideDrawerFragment.closeDrawer()
                    val context3 = composeView.context
                    val type = ImageDetailActivity.Type.CONVO_RECENT_IMAGES
                    val openDetail = convoSideUiEvent
                    // The intent is built from the conversation, message and attachment ids with
                    // the CONVO_RECENT_IMAGES type.
                    val intent3 = ImageDetailActivity.getIntent(context3, type, openDetail.conversationId, openDetail.messageId, openDetail.attachmentId)
                    startActivity(composeView.context, intent3)
                } else if (convoSideUiEvent is ConvoSideUiEvent.FileDownload) {
                    Analytics.event("채팅방_사이드바", "파일 클릭", null)
                    // File downloads leave the drawer open.
                    val conversationViewModel: ConversationViewModel = convoSideDrawerFragment.conversationViewModel
                    val fileDownload = convoSideUiEvent
                    val convoId = fileDownload.convoId
                    val file: Recent.File = fileDownload.file
                    // The download runs in viewModelScope, so it is tied to the view model's
                    // lifetime rather than the fragment's view.
                    conversationViewModel.viewModelScope.launch { conversationViewModel.downloadFile(convoId, file) }
                } else if (convoSideUiEvent == ConvoSideUiEvent.Assistant) {
                    Analytics.event("채팅방_사이드바", "AI어시스턴트 클릭", null)
                    convoSideDrawerFragment.closeDrawer()
                    val intent4 = RedirectActivity.getIntent(composeView.context, "https://assistant.example")
                    startActivity(composeView.context, intent4)
                } else if (convoSideUiEvent is ConvoSideUiEvent.ConversationUser) {
                    val conversationUser = convoSideUiEvent
                    Analytics.event("채팅방_사이드바", "대화상대 클릭", mapOf("chat_type" to conversationUser.convoType.type))
                    convoSideDrawerFragment.closeDrawer()
                    // The users screen receives the conversation id, the owner, the type, the
                    // activated flag and canInvite straight from the event.
                    val intent5 = ConvoUsersActivity.getIntent(composeView.context, conversationUser.convoId, conversationUser.ownerId, conversationUser.convoType, conversationUser.isActivated, conversationUser.canInvite)
                    startActivity(composeView.context, intent5)
                } else if (convoSideUiEvent is ConvoSideUiEvent.InviteUser) {
                    val inviteUser = convoSideUiEvent
                    // Only the owner may invite when inviting is turned off
                    if (inviteUser.invitable || inviteUser.ownerId == inviteUser.accountId.value) {
                        Analytics.event("대화상대", "대화상대 초대 클릭", null)
                        convoSideDrawerFragment.closeDrawer()
                        val conversationViewModel2: ConversationViewModel = convoSideDrawerFragment.conversationViewModel
                        val convoId3 = inviteUser.convoId
                        val isSecret = inviteUser.isSecret
                        // No screen opens here. The branch only starts loading the conversation
                        // users together with the chat bot, using the conversation id and the
                        // secret flag.
                        conversationViewModel2.viewModelScope.launch { conversationViewModel2.loadConvoUsersWithChatBot(convoId3, isSecret) }
                    } else {
                        val context7 = composeView.context
                        showToast(context7, R.string.toast_msg_invite_not_allow, Toast.LENGTH_SHORT)
                    }
                } else if (convoSideUiEvent is ConvoSideUiEvent.Alarm) {
                    val alarm = convoSideUiEvent
                    // The toggle property reports the isAlarm value carried by the event, and that
                    // same value goes to setAlarm. The drawer stays open.
                    Analytics.event("채팅방_사이드바", "알림 클릭", mapOf("toggle" to if (alarm.isAlarm) "on" else "off"))
                    val conversationViewModel3: ConversationViewModel = convoSideDrawerFragment.conversationViewModel
                    val convoId4 = alarm.convoId
                    val isAlarm = alarm.isAlarm
                    conversationViewModel3.viewModelScope.launch { conversationViewModel3.setAlarm(convoId4, isAlarm) }
                } else if (convoSideUiEvent is ConvoSideUiEvent.Leave) {
                    val leave = convoSideUiEvent
                    Analytics.event("채팅방_사이드바", "채팅방 나가기 클릭", mapOf("chat_type" to leave.convoType.type))
                    val conversationViewModel4: ConversationViewModel = convoSideDrawerFragment.conversationViewModel
                    val convoId5 = leave.convoId
                    val sendFeedMessage = leave.sendFeedMessage
                    // Leaving also keeps the drawer open. Whether a feed message is sent is
                    // decided by the event's sendFeedMessage flag.
                    conversationViewModel4.viewModelScope.launch { conversationViewModel4.leaveConversation(convoId5, sendFeedMessage) }
                } else if (convoSideUiEvent is ConvoSideUiEvent.Delete) {
                    val activityResultLauncher: ActivityResultLauncher<Intent> = convoSideDrawerFragment.requestSecretChatNoticeLauncher
                    // Delete neither logs nor closes the drawer. The notice screen opens through
                    // requestSecretChatNoticeLauncher, so its result returns to that launcher's
                    // callback in the fragment.
                    activityResultLauncher.launch(SecretConvoDeleteNoticeActivity.getIntent(composeView.context, convoSideUiEvent.convoId))
                } else if (convoSideUiEvent is ConvoSideUiEvent.Poll) {
                    val context9 = composeView.context
                    val poll = convoSideUiEvent
                    // The poll screen opens on Route.List for the conversation and account carried
                    // by the event.
                    val intent9 = PollActivity.getIntent(context9, poll.conversationId, poll.accountId, Route.List)
                    startActivity(composeView.context, intent9)
                } else {
                    // Any event type without a branch above throws here, so a new ConvoSideUiEvent
                    // subtype needs its own branch.
                    throw NoWhenBranchMatchedException()
                }
                // Every branch that does not throw ends here and returns Unit.
                return Unit
            }
        }
    }
}
