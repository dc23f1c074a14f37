/*
 * Runs one step of switching a conversation to a secret one and reports whether it succeeded to
 * the caller. A caller starts it through Contract, which puts the conversation id, type and
 * input-lock flag into the intent. The screen shows an agreement step, and its next action hands
 * the view model's values to CreateSecretConversationActivity. When that activity reports success,
 * the result comes back with SUCCEEDED set, and parseResult turns it into Result.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold2
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.SwitchConversationViewModel
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SwitchConversationActivity : Hilt_SwitchConversationActivity() {

    companion object {
        /**
         * The launcher callback writes this extra key and parseResult reads it back, so the two
         * must stay the same.
         */
        const val SUCCEEDED = "succeeded"
        const val PARAM_CONVERSATION_ID = "convo_id"
        const val PARAM_CONVERSATION_TYPE = "convo_type"
        const val PARAM_INPUT_LOCK = "input_lock"

        object Contract : ActivityResultContract<
                Contract.Param,
                Contract.Result>() {
            class Param(
                val conversationId: Long,
                val conversationType: ConversationType,
                val inputLock: Boolean
            )

            class Result(val succeeded: Boolean)

            override fun createIntent(context: Context, input: Param): Intent {
                return Intent(context, SwitchConversationActivity::class.java)
                    .putExtra(PARAM_CONVERSATION_ID, input.conversationId)
                    .putExtra(PARAM_CONVERSATION_TYPE, input.conversationType)
                    .putExtra(PARAM_INPUT_LOCK, input.inputLock)
            }

            /**
             * Any outcome other than RESULT_OK with an intent counts as failure. For example,
             * closing through the toolbar gives RESULT_CANCELED, which becomes Result(false).
             */
            override fun parseResult(resultCode: Int, intent: Intent?): Result {
                return if (resultCode == RESULT_OK && intent != null) {
                    Result(
                        intent.getBooleanExtra(SUCCEEDED, false)
                    )
                } else {
                    Result(false)
                }
            }
        }
    }

    private val viewModel by viewModels<SwitchConversationViewModel>()

    /**
     * This is registered as a field initializer, which happens before the activity is started, as
     * registerForActivityResult requires. If the child reports failure, nothing is done and this
     * screen stays open.
     */
    private val switchingSecurityLauncher: ActivityResultLauncher<CreateSecretConversationActivity.Companion.Contract.Param> = registerForActivityResult(
        CreateSecretConversationActivity.Companion.Contract
    ) { result ->
        if (result.succeeded) {
            // The incoming intent is reused as the result, so it keeps the original extras and
            // adds SUCCEEDED.
            intent.putExtra(SUCCEEDED, true)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                // The agreement flag survives recomposition, but remember does not keep it across
                // a configuration change.
                val agreeState = remember {
                    mutableStateOf(false)
                }
                KwScaffold2(
                    R.string.switch_secret_conversation,
                    {
                        // No result is set here, so the caller sees RESULT_CANCELED and parses it
                        // as Result(false).
                        finish()
                    },
                    content = {
                        SwitchConversationAgreeScreen(
                            agreeState = agreeState,
                            next = {
                                switchingSecurityLauncher.launch(
                                    CreateSecretConversationActivity.Companion.Contract.Param(
                                        conversationId = viewModel.conversationId,
                                        conversationType = viewModel.conversationType,
                                        inputLock = viewModel.inputLock
                                    )
                                )
                            }
                        )
                    }
                )
            }
        }
    }

}
