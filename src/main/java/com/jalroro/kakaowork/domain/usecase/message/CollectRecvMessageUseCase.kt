/*
 * Collects the received-message stream from ConversationRepository and handles each element in
 * order, suspending until that flow ends. Messages for accounts not fully logged in are skipped.
 * For the rest, the joined state is read, the message is converted with its account id and deleted
 * messages have their text blanked. It is then shown through NotificationProvider and finally
 * committed.
 */
package com.jalroro.kakaowork.domain.usecase.message

import com.jalroro.kakaowork.data.converter.toMessage
import com.jalroro.kakaowork.domain.provider.NotificationProvider
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.usecase.account.IsCompletelyLoggedInUseCase
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class CollectRecvMessageUseCase @Inject constructor(
    private val conversationRepository: ConversationRepository,
    private val notificationProvider: NotificationProvider,
    private val lazyMessageCommitUseCase: Lazy<MessageCommitUseCase>,
    private val isCompletelyLogin: IsCompletelyLoggedInUseCase,
) {
    suspend operator fun invoke(): Unit = with(conversationRepository) {
        observeRecvMessage().onEach { (accountId, recvMessageWrapper) ->
            val data = recvMessageWrapper.message
            val isNotification = recvMessageWrapper.isNotification
            // An account that is not fully logged in drops only this element: return@onEach ends
            // its handling, and collection continues with the next message.
            isCompletelyLogin(accountId).also { hasValidAccount ->
                Timber.d("hasValidAccount? $hasValidAccount")
                if (!hasValidAccount) {
                    return@onEach
                }
            }
            // The joined state is read before commit and passed to it with the message.
            val joined = isJoined(accountId, data.convoId)
            // Loads the conversation before the message is handled; the result itself is not used.
            getConversation(accountId, data.convoId)
            var message = data.toMessage(accountId)
            if (message.isDeleted) {
                // Deleted messages are passed on with their text contents blanked.
                message = message.copy(text = "", altText = "")
            }
            notificationProvider.show(accountId, message, isNotification)

            // Dagger's Lazy creates MessageCommitUseCase on the first get() and reuses it after
            // that.
            lazyMessageCommitUseCase.get().commit(accountId, message, joined)
        }.collect()
    }
}
