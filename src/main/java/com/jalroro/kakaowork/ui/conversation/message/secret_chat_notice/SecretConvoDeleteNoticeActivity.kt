/*
 * Hosts the Compose notice screen for deleting a secret conversation and collects the view model's
 * finishDeleteConversation flow in lifecycleScope. Each emission returns RESULT_OK with the
 * conversation id under "convo_id" and closes the activity.
 */
package com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Shows the notice for a deleted secret conversation and returns its [SecretConvoDeleteViewModel.conversationId]
 * as the result once the deletion has finished.
 */
@AndroidEntryPoint
class SecretConvoDeleteNoticeActivity : Hilt_SecretConvoDeleteNoticeActivity() {
    val viewModel: SecretConvoDeleteViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The collector is launched before setContent, so it is active by the time the user can
        // agree.
        lifecycleScope.launch {
            viewModel.finishDeleteConversation.collect {
                val intent = Intent().apply {
                    putExtra("convo_id", viewModel.conversationId)
                }
                // The result must be set before finish so that the caller receives it.
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        setContent {
            KwTheme {
                // Agreeing deletes the conversation; the result is set once that has finished.
                SecretChatDeleteNoticeScreen(
                    agreeEvent = viewModel::kickAllUser,
                    onFinished = ::finish
                )
            }
        }
    }

    companion object {
        /**
         * SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
         * second one, and the id travels under the same "convo_id" key used for the result.
         */
        fun getIntent(context: Context, conversationId: Long): Intent {
            return Intent(context, SecretConvoDeleteNoticeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("convo_id", conversationId)
        }
    }
}
