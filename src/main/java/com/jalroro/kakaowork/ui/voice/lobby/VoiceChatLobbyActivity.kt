/*
 * Hosts the voice chat lobby as a Compose screen and turns each lobby event into an action:
 * logging analytics, closing, starting or joining a voice chat, or showing a permission alert. One
 * event handler reads the view model's UI state and the service's connection state at the moment
 * each event arrives, so every decision uses that snapshot rather than a live subscription.
 * Starting while connected to another chat goes through a redirect dialog, whose result binds the
 * service and sends the start event again. The companion object builds the launch intent and its
 * extras.
 */
package com.jalroro.kakaowork.ui.voice.lobby

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.showPermissionAlert
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.voice.RedirectType
import com.jalroro.kakaowork.ui.voice.VoiceChatRedirectDialogActivity
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import com.jalroro.kakaowork.ui.voice.room.VoiceChatActivity
import dagger.hilt.android.AndroidEntryPoint
import io.teltevio.videoroomkit.VideoRoomKit
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VoiceChatLobbyActivity : Hilt_VoiceChatLobbyActivity() {

    @Inject
    lateinit var gatekeeper: Gatekeeper

    val viewModel: VoiceChatLobbyViewModel by viewModels()
    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val voiceChatRedirectDialogLauncher = registerForActivityResult(VoiceChatRedirectDialogActivity.Contract) { result ->
        voiceChatRedirectDialogResult(result)
    }
    /**
     * The title falls back to an empty string while the conversation is not loaded, so the service
     * start and the room intent still receive a value.
     */
    private val eventHandler: (VoiceChatLobbyEvent) -> Unit = { event ->
        val uiState = viewModel.uiState.value
        val voiceChatState = VoiceChatService.state.value
        val title = uiState.conversation?.getNormalTitle(this) ?: ""

        when (event) {
            VoiceChatLobbyEvent.Close -> {
                Analytics.event("\ucc44\ud305\ubc29", "\ub2eb\uae30 \ud074\ub9ad", null)
                onBackPressed()
            }
            VoiceChatLobbyEvent.Start -> {
                Analytics.event("\ucc44\ud305\ubc29", "\ucc38\uc5ec\ud558\uae30 \ud074\ub9ad", null)
                val conversation = uiState.conversation
                // A running video meeting blocks the start: the dialog only explains the situation
                // and dismisses, and nothing is started.
                if (VideoRoomKit.getRunningMeeting(this) != null) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.join_voice_chat))
                        .setMessage(getString(R.string.voice_chat_switch_guide))
                        .setPositiveButton(R.string.btn_confirm) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else if (voiceChatState is VoiceChatRepositoryImpl.State.CONNECTED &&
                    !(conversation != null &&
                        voiceChatState.convoId == conversation.id &&
                        voiceChatState.accountId == viewModel.accountId)
                ) {
                    // Connected to a different voice chat: ask before switching.
                    voiceChatRedirectDialogLauncher.launch(RedirectType.VoiceChat)
                } else if (uiState.inputLock) {
                    // Reached only when no meeting runs and the service is either not connected or
                    // connected to this same conversation and account. For example, if the service
                    // is connected to conversation 5 with the same account and the lobby shows
                    // conversation 5, no redirect happens. With input lock on, the service starts
                    // only after the user confirms.
                    MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.input_lock))
                        .setMessage(getString(R.string.input_lock_voice_chat))
                        .setPositiveButton(R.string.btn_start) { _, _ ->
                            VoiceChatService.start(
                                this,
                                viewModel.accountId,
                                viewModel.conversationId,
                                viewModel.conversationType,
                                title
                            )
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else {
                    // Same start call as the confirm button above, used when nothing blocks or
                    // needs confirming.
                    VoiceChatService.start(
                        this,
                        viewModel.accountId,
                        viewModel.conversationId,
                        viewModel.conversationType,
                        title
                    )
                }
            }
            VoiceChatLobbyEvent.Join -> {
                lifecycleScope.launch {
                    // first() suspends until the flow emits once and takes a single snapshot of
                    // the participants.
                    val joinedUsers = viewModel.joinedUsers.first()
                    val isParticipating = joinedUsers.any { it.id == viewModel.accountId.value }
                    // An empty list gives firstOpen, even for the current user. A non-empty list
                    // containing this account id gives participating. Any other list gives join.
                    val type = if (joinedUsers.isEmpty()) "firstOpen" else if (isParticipating) "participating" else "join"
                    Analytics.event("\ucc44\ud305\ubc29", "\uc74c\uc131\ucc44\ud305 \ud074\ub9ad", mapOf("voice_chat" to type))
                    // The lobby finishes before the room opens, so it is removed from the back
                    // stack once the room starts.
                    finish()
                    startActivity(
                        VoiceChatActivity.getIntent(
                            applicationContext,
                            viewModel.accountId,
                            viewModel.conversationId,
                            viewModel.conversationType,
                            title
                        )
                    )
                }
            }
            VoiceChatLobbyEvent.ShouldShowRationalePermission -> {
                gatekeeper.leaveUnlocked()
                showPermissionAlert(R.string.permission_mike)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                VoiceChatLobbyScreen(
                    viewModel = viewModel,
                    event = eventHandler
                )
            }
        }
    }

    private fun voiceChatRedirectDialogResult(result: RedirectType?) {
        // A null result returns without doing anything.
        val type = result ?: return

        when (type) {
            is RedirectType.VoiceChat -> {
                // The bind runs in a launched coroutine. Start is sent again right away without
                // waiting for the bind to finish, and it re-reads the service state when it runs.
                lifecycleScope.launch {
                    VoiceChatService.bind(this@VoiceChatLobbyActivity)
                }
                eventHandler(VoiceChatLobbyEvent.Start)
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Each argument goes into the intent under a fixed key. A null id is still added as an
         * extra.
         */
        fun getIntent(context: Context, id: AccountId?, convoId: Long, conversationType: ConversationType, inputLock: Boolean): Intent {
            return Intent(context, VoiceChatLobbyActivity::class.java)
                .putExtra("account_id", id)
                .putExtra("convo_id", convoId)
                .putExtra("input_lock", inputLock)
                .putExtra("convo_type", conversationType)
        }
    }
}
