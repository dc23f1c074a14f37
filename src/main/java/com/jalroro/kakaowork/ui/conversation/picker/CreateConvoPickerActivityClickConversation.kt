/*
 * Handles a tap on an existing conversation in the duplicate list by showing an informational
 * dialog. The title and message depend on the conversation type and, for SXGROUP, on the view
 * model's secretConversationEnable check. The dialog is built inside a lifecycleScope coroutine,
 * after the check returns.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import kotlinx.coroutines.launch

/**
 * 선택한 대화방이 비밀 대화방일 때 안내 메시지를 띄운다.
 */
internal fun CreateConvoPickerActivity.clickConversation(conversation: Conversation) {
    lifecycleScope.launch {
        val title: String
        val message: String
        // Non-SXGROUP conversations and SXGROUP with the check false get the same warning. Only
        // SXGROUP with the check true gets the grid message and an empty title.
        if (conversation.type != ConversationType.SXGROUP) {
            title = getString(R.string.my_space_secret_conversation_enable_msg_warning)
            message = (getString(R.string.my_space_secret_conversation_enable_msg_warning_detail)
                    + " " + getString(R.string.secret_conversation_enable_msg_warning_desc))
        } else if (viewModel.secretConversationEnable()) {
            title = ""
            message = getString(R.string.grid_secret_conversation_enable_msg_warning)
        } else {
            title = getString(R.string.my_space_secret_conversation_enable_msg_warning)
            message = (getString(R.string.my_space_secret_conversation_enable_msg_warning_detail)
                    + " " + getString(R.string.secret_conversation_enable_msg_warning_desc))
        }
        // The dialog can be cancelled, and its confirm button only dismisses it.
        MaterialAlertDialogBuilder(this@clickConversation)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(R.string.btn_confirm)
            { _, _ -> }
            .show()
    }
}
