/*
 * Hosts a Compose screen for choosing retention periods for a secret conversation, either while
 * setting up a new one or while switching an existing conversation to secret. Screen actions
 * arrive in eventHandler as UiEvents. Period taps open a bottom sheet. Next either launches the
 * member picker through convoSettingLauncher or, in switching mode, asks for confirmation and
 * calls the view model. onCreate collects the view model's switchingEventFlow: an error shows a
 * toast, and completion returns RESULT_OK with a "succeeded" extra that Contract.parseResult reads
 * for the caller.
 */
package com.jalroro.kakaowork.ui.main.conversation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CreateSecretConversationActivity : Hilt_CreateSecretConversationActivity() {

    private val viewModel: CreateSecretConversationViewModel by viewModels()

    /**
     * Registered at construction, because the Activity Result API requires registration before the
     * activity is started. A null result, such as a cancelled picker, leaves this screen open.
     */
    private val convoSettingLauncher = registerForActivityResult(
        CreateConvoPickerActivity.Contract
    ) { result ->
        result?.let {
            // Opens the newly created conversation and finishes this screen, so going back does
            // not return to setup.
            ConversationActivity.start(this@CreateSecretConversationActivity, result.convoId)
            finish()
        }
    }

    /**
     * Held as a val, so every recomposition passes the same lambda instance to the screen.
     */
    private val eventHandler: (UiEvent) -> Unit = { event ->
        when (event) {
            UiEvent.BackPressed -> finish()
            is UiEvent.RetentionPeriod -> CreateSecretConvoBottomSheetFragment.newInstance(
                event.period,
                "retention_period"
            ).show(supportFragmentManager, null)
            is UiEvent.MaxRetentionPeriod -> CreateSecretConvoBottomSheetFragment.newInstance(
                event.period,
                "max_retention_period"
            ).show(supportFragmentManager, null)
            is UiEvent.Next -> if (event.switchingSecret) {
                // In switching mode the existing conversation is converted after a confirmation
                // dialog, instead of going through the picker.
                onSwitchingClick()
            } else {
                // Setup goes on to the member picker with the two chosen periods.
                convoSettingLauncher.launch(
                    CreateConvoPickerActivity.Contract.Param(
                        retentionMaxPeriod = event.retentionMaxPeriod,
                        retentionPeriod = event.retentionPeriod
                    )
                )
            }
        }
    }

    private fun onSwitchingClick() {
        // Logged before the dialog appears, so the tap is recorded whether or not the user
        // confirms.
        Analytics.event(
            getString(R.string.log_title_conversation),
            getString(R.string.log_desc_secret_convo_ok),
            null
        )

        AlertDialog.Builder(this@CreateSecretConversationActivity)
            .setTitle(R.string.secret_conversation_popup_msg1)
            .setPositiveButton(R.string.all_yes) { _, _ ->
                if (viewModel.conversationId != null) {
                    // Nothing happens when the view model has no conversation id. The outcome
                    // arrives later through switchingEventFlow, not here.
                    viewModel.switchingSecretConversation()
                }
            }
            .setNegativeButton(R.string.all_no) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Picks the largest whole unit and truncates. For example, 1500 minutes gives 1 day, 2879
     * minutes still gives 1 day, 90 minutes gives 1 hour, and 45 minutes is shown as 45 minutes.
     */
    fun convertedTime(minutes: Long): String {
        return if (minutes.toDuration(DurationUnit.MINUTES).inWholeDays > 0) {
            getString(R.string.n_day, minutes.toDuration(DurationUnit.MINUTES).inWholeDays)
        } else {
            if (minutes.toDuration(DurationUnit.MINUTES).inWholeHours > 0) {
                getString(R.string.n_hour, minutes.toDuration(DurationUnit.MINUTES).inWholeHours)
            } else {
                getString(R.string.n_minutes, minutes)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged on every onCreate, so it is logged again when the activity is recreated, for
        // example after rotation.
        Analytics.event(
            "채팅",
            "(개설중) 비밀 채팅방 설정 팝업",
            null
        )

        setContent {
            KwTheme {
                // Collection pauses while the activity is below STARTED, so the screen only
                // recomposes from state while it is visible.
                val state by viewModel.state.collectAsStateWithLifecycle()
                val isSwitching = viewModel.switchingSecret
                CreateSecretConversationScreen(state, isSwitching, viewModel.inputLock, eventHandler)
            }
        }

        // Runs in lifecycleScope, so events are handled until the activity is destroyed, even
        // while it is stopped.
        lifecycleScope.launch {
            viewModel.switchingEventFlow
                .collectLatest { event ->
                    when (event) {
                        is SwitchingSecretConvoEvent.Error -> {
                            Timber.e(event.error)
                            Toast.makeText(
                                this@CreateSecretConversationActivity,
                                R.string.error_unknown,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        SwitchingSecretConvoEvent.Complete -> {
                            // The flag is added to the launching intent itself, so the caller gets
                            // the original launch extras back alongside "succeeded".
                            intent.putExtra("succeeded", true)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
        }
    }

    companion object {
        object Contract : ActivityResultContract<Contract.Param, Contract.Result>() {
            data class Param(
                val conversationId: Long,
                val conversationType: ConversationType,
                val inputLock: Boolean,
            ) {
                /**
                 * Declared in the body rather than the constructor, so it is always true and is
                 * left out of equals, hashCode and copy.
                 */
                val switchingSecret = true
            }

            data class Result(val succeeded: Boolean)

            /**
             * Because switchingSecret is always true, an activity launched through this contract
             * always opens in switching mode.
             */
            override fun createIntent(context: Context, input: Param): Intent {
                return Intent(context, CreateSecretConversationActivity::class.java)
                    .putExtra(
                        "convo_id",
                        input.conversationId
                    )
                    .putExtra("convo_type", input.conversationType)
                    .putExtra("input_lock", input.inputLock)
                    .putExtra("switching_secret_conversation", input.switchingSecret)
            }

            /**
             * A cancelled result or a missing intent gives Result(false), and so does RESULT_OK
             * without the "succeeded" extra.
             */
            override fun parseResult(resultCode: Int, intent: Intent?): Result {
                return if (resultCode == Activity.RESULT_OK && intent != null) {
                    val succeeded = intent.getBooleanExtra("succeeded", false)
                    Result(succeeded)
                } else {
                    Result(false)
                }
            }
        }
    }
}
