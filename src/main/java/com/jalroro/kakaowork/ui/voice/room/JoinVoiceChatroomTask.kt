/*
 * Joins the conversation's voice chat unless this user id is already among the fetched
 * participants, and stores the matching user from the join result as myVoiceChatUser. When the
 * fetched list was empty, it also posts a join message to the conversation.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.R
import timber.log.Timber

class JoinVoiceChatroomTask(
    private val viewModel: VoiceChatViewModel,
    private val voiceChatUserId: String
) {
    suspend fun run() {
        try {
            val fetchedVoiceChatUsers = viewModel.voiceChatRepository.getUsers(
                accountId = viewModel.accountId,
                conversationId = viewModel.conversationId
            )
            if (!fetchedVoiceChatUsers.any { it.voiceChatUserId == voiceChatUserId }) {
                val newVoiceChatUsers = viewModel.voiceChatRepository.join(
                    accountId = viewModel.accountId,
                    conversationId = viewModel.conversationId,
                    voiceChatUserId = voiceChatUserId,
                    isManual = true
                )

                viewModel.myVoiceChatUser.value =
                    newVoiceChatUsers.find { it.voiceChatUserId == voiceChatUserId }
            }
            // The check uses the list fetched before joining, so the message goes out only when
            // the room was empty beforehand.
            if (fetchedVoiceChatUsers.isEmpty()) {
                viewModel.sendMessageRepository.sendMessage(
                    accountId = viewModel.accountId,
                    conversationId = viewModel.conversationId,
                    conversationType = viewModel.conversationType,
                    text = viewModel.context.getString(R.string.voice_chat_join_message)
                )
            }
        } catch (t: Throwable) {
            // A failure in fetching, joining or sending is only logged, and anything set before it
            // stays.
            Timber.e(t)
        }
    }
}
