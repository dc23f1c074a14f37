/*
 * Hosts the voice chat room in Compose and shows either the full room screen or a
 * picture-in-picture screen, chosen by the view model's pip flow. That flow is fed by onResume and
 * onPictureInPictureModeChanged. The task closes when the service state becomes DISCONNECTED, when
 * the screen sends Close, or when an ACTION_EXIT broadcast arrives while the activity is started.
 * Pressing back or leaving the app tries to enter picture-in-picture instead of closing the room.
 */
package com.jalroro.kakaowork.ui.voice.room

import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Rational
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class VoiceChatActivity : Hilt_VoiceChatActivity() {

    companion object {
        /**
         * Public so that other code can broadcast it. On API 33 and later the receiver is
         * registered as not exported, so only broadcasts from this app reach it there.
         */
        const val ACTION_EXIT = "com.jalroro.kakaowork.voice_chat.ACTION_EXIT"

        private const val EXTRA_ACCOUNT_ID = "account_id"
        private const val EXTRA_CONVERSATION_ID = "convo_id"
        private const val EXTRA_CONVERSATION_TYPE = "convo_type"
        private const val EXTRA_CONVERSATION_NAME = "convo_name"

        /**
         * Builds the launch intent. The extra keys are private, so this is the only place outside
         * the class that can fill them.
         */
        fun getIntent(
            context: Context,
            accountId: AccountId,
            conversationId: Long,
            conversationType: ConversationType,
            conversationName: String,
        ): Intent =
            Intent(context, VoiceChatActivity::class.java)
                .putExtra(EXTRA_ACCOUNT_ID, accountId)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId)
                .putExtra(EXTRA_CONVERSATION_TYPE, conversationType)
                .putExtra(EXTRA_CONVERSATION_NAME, conversationName)
    }

    val viewModel: VoiceChatViewModel by viewModels()

    /**
     * Handles events from the full screen only, because the PiP screen is not given a handler.
     * goToConversation suspends, so it runs in lifecycleScope and is cancelled if the activity is
     * destroyed.
     */
    private val eventHandler: (VoiceChatEvent) -> Unit = {
        when (it) {
            VoiceChatEvent.Close -> finishAndRemoveTask()

            VoiceChatEvent.Leave -> Timber.d("TODO")

            VoiceChatEvent.GoToConversation -> lifecycleScope.launch { goToConversation() }

            is VoiceChatEvent.ChangeMicStatus -> viewModel.mute(it.status)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                // The initial values define the first composition before the flows emit, so the
                // full screen is shown first with no main speaker.
                val mainSpeaker by viewModel.mainSpeaker.collectAsStateWithLifecycle(initialValue = null)
                val isPipMode by viewModel.pip.collectAsStateWithLifecycle(initialValue = false)
                val serviceState by VoiceChatService.state.collectAsStateWithLifecycle()

                // Keyed on serviceState, so the effect runs again on every state change and closes
                // the room once the service reports DISCONNECTED.
                LaunchedEffect(serviceState) {
                    if (serviceState == VoiceChatRepositoryImpl.State.DISCONNECTED) {
                        finishAndRemoveTask()
                    }
                }

                if (isPipMode) {
                    VoiceChatPipScreen(
                        viewModel = viewModel,
                        model = mainSpeaker,
                        serviceState = serviceState,
                    )
                } else {
                    VoiceChatScreen(
                        viewModel = viewModel,
                        serviceState = serviceState,
                        event = eventHandler
                    )
                }
            }
        }

        // This enabled callback consumes back presses. If the device lacks picture-in-picture,
        // enterPip returns early and back does nothing.
        onBackPressedDispatcher.addCallback(
            onBackPressed = {
                enterPip()
            }
        )
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Keeps the view model flag in step with the system, which switches the composed screen.
        viewModel.setPipMode(isInPictureInPictureMode)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the actual mode on each resume, so the flag matches the visible state after
        // returning from picture-in-picture.
        val status = isInPictureInPictureMode
        viewModel.setPipMode(status)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Pressing Home or switching apps also tries to enter picture-in-picture.
        enterPip()
    }

    /**
     * Uses a square 1:1 window on API 26 and later and turns on auto-enter on API 31 and later.
     * Any failure is logged and swallowed, so the caller is never interrupted.
     */
    private fun enterPip() {
        try {
            if (!packageManager.hasSystemFeature(FEATURE_PICTURE_IN_PICTURE)) return

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    val params = PictureInPictureParams.Builder()
                        .setAspectRatio(Rational(1, 1))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        params.setAutoEnterEnabled(true)
                    }
                    enterPictureInPictureMode(params.build())
                }

                else -> enterPictureInPictureMode()
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Actions other than ACTION_EXIT are ignored.
            when (intent.action) {
                ACTION_EXIT -> finishAndRemoveTask()
            }
        }
    }

    override fun finish() {
        // Every finish call is routed here, so the task is always removed as well.
        finishAndRemoveTask()
    }

    override fun onStart() {
        // Registered in onStart and removed in onStop to keep the pair balanced. An activity in
        // picture-in-picture is paused, not stopped, so it still receives exit broadcasts there.
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                actionReceiver,
                IntentFilter(ACTION_EXIT),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(actionReceiver, IntentFilter(ACTION_EXIT))
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(actionReceiver)
    }
}
