/*
 * Turns a conversation deep-link URI into a screen. It reads the query parameters and the last
 * path segment, and may first switch to the account named by user_id. It then opens a DM with
 * target_user_id, a specific conversation, or the conversation list tab. With no foreground
 * account, or on any thrown error, it ends at the start screen. handleScheme is a suspend
 * function, so callers must invoke it from a coroutine.
 */
package com.jalroro.kakaowork.deeplink.handler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.widget.Toast

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.start.StartActivity
import com.jalroro.kakaowork.ui.thirdpary.RunningMeetingDialogActivity

import io.teltevio.videoroomkit.VideoRoomKit

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import com.jalroro.kakaowork.common.util.showToast

class ConversationSchemeHandler(
    private val accountRepository: AccountRepository,
    private val switchSpaceUseCase: SwitchSpaceUseCase,
    private val conversationRepository: ConversationRepository,
    private val userRepository: UserRepository,
) {

    suspend fun handleScheme(context: Context, uri: Uri) {
        try {
            // Each value becomes null when it is absent or not numeric, so "?message_id=abc" gives
            // a null messageId and falls back instead of throwing.
            val userId = uri.getQueryParameter("user_id")?.toLongOrNull()
            val conversationId = uri.lastPathSegment?.toLongOrNull()
            val messageId = uri.getQueryParameter("message_id")?.toLongOrNull()
            val spaceId = uri.getQueryParameter("space_id")?.toLongOrNull()
            val targetUserId = uri.getQueryParameter("target_user_id")
            val type = uri.getQueryParameter("type")

            // user_id 파라미터가 존재하면 해당 space 로 전환후 핸들링
            userId?.let {
                val account = accountRepository.getAccount(AccountId(it))
                // The switch happens only when the account is stored locally and is not already in
                // the foreground. An unknown user_id is ignored, and handling continues with the
                // current account.
                if (account != null && account.accountId != accountRepository.getForegroundAccountId()) {
                    // 진행중인 미팅이 있다면 스페이스 이동하지 않는다.
                    VideoRoomKit.getRunningMeeting(context)?.let {
                        // Returns without switching or navigating, so a meeting in progress is
                        // left alone while the dialog activity takes over.
                        context.startActivity(Intent(context, RunningMeetingDialogActivity::class.java))
                        return
                    }
                    switchSpaceUseCase.switchAccount(account)
                }
            }

            // This is read again after the possible switch, so every lookup below uses the
            // switched account.
            val foregroundAccountId = accountRepository.getForegroundAccountId()

            if (foregroundAccountId == null) {
                // MainScope dispatches on the main thread, so the toast is shown there whatever
                // thread this coroutine runs on.
                MainScope().launch {
                    showToast(context, R.string.space_not_sign_in)
                }
                context.startActivity(StartActivity.getIntent(context))
                return
            }

            // target_user_id 파라미터가 존재하면 target_user_id 와 대화한다.
            targetUserId?.let {
                val account = accountRepository.getAccount(foregroundAccountId)
                // Throws IllegalArgumentException when the foreground account has no stored
                // record, and the outer catch then opens the start screen.
                requireNotNull(account)
                runCatching {
                    userRepository.findUser(
                        foregroundAccountId,
                        type ?: when(Patterns.EMAIL_ADDRESS.matcher(targetUserId).matches()) {
                            true -> "email"
                            else -> "key"
                        },
                        targetUserId,
                        spaceId ?: account.space.id
                    ).userId
                }.onSuccess {
                    // This runs outside runCatching, so a DM lookup failure reaches the outer
                    // catch rather than the profile toast.
                    val conversation = conversationRepository.findOrCreateDM(foregroundAccountId, it)
                    ConversationActivity.start(context, conversation, null)
                }.onFailure {
                    showToast(context, R.string.alert_msg_profile_not_found)
                }
                // Returns on both success and failure, so a target_user_id link never goes on to
                // conversation handling.
                return
            }

            // conversationId 가 없다면 메인 탭으로 이동한다.
            conversationId?.let {
                val conversation = conversationRepository.getConversation(foregroundAccountId, conversationId)
                if (conversation == null || conversation.type == ConversationType.UNKNOWN) {
                    // A missing or UNKNOWN conversation opens the list tab with a flag marking the
                    // not-found case.
                    context.startActivity(MainActivity.getIntent(context, MainTabType.CONVO_LIST, isFromNotFoundConversationNavigation = true))
                    return
                }
                // messageId may be null, which opens the conversation without targeting a message.
                ConversationActivity.start(context, conversation, messageId)
            } ?: context.startActivity(MainActivity.getIntent(context, MainTabType.CONVO_LIST))
        } catch (e: Throwable) {
            if (e is NeroError) {
                // Only a NeroError with code "forbidden" gets a toast; every other error goes
                // silently to the start screen.
                if (e.code == "forbidden") {
                    Toast.makeText(context, R.string.conversation_no_access_permission, Toast.LENGTH_LONG).show()
                }
            }
            context.startActivity(StartActivity.getIntent(context))
        }
    }
}
