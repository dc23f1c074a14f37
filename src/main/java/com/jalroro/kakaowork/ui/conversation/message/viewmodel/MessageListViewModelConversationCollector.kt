/*
 * Reads the conversation once, publishes its file retention period and last-seen message id, opens
 * the list at a target message or the latest page, then syncs its messages. A null conversation id
 * throws at the first step, before anything is emitted.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// Loads the conversation, positions the message list and syncs its messages.
class MessageListViewModelConversationCollector(
    private val model: MessageListViewModel,
    private val conversationId: Long?
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val found = model.conversationRepository.bindConversation(model.accountId, conversationId!!).first()
        requireNotNull(found)
        val conversation = found as Conversation
        // Runs concurrently in the caller's scope so the retention lookup doesn't delay the steps
        // below.
        scope.launch {
            model.fileRetentionPeriodFlow.emit(
                model.getFileRetentionPeriod(
                    conversation.id,
                    conversation.spaceId,
                    model.accountId,
                    conversation.type
                )
            )
        }
        model.lastSeenMessageIdFlow.emit(conversation.lastSeenMessageId)

        // An explicit starting message wins; e.g. starting null and last seen 42 gives a snapshot
        // at 42, while zero or null loads the latest.
        val targetMessageId = model.startingMessageId.value ?: conversation.lastSeenMessageId
        if (targetMessageId != null && targetMessageId > 0L) {
            model.getSnapShot(targetMessageId, false)
        } else {
            model.viewModelScope.launch(ignoreExceptionHandler) {
                model.loadLatestMessages()
            }
        }
        model.messageRepository.sync(model.accountId, conversation.id, conversation.type)
    }
}
