/*
 * Closes a conversation for everyone: it reads the conversation id from saved state, stops voice
 * chat if it runs for this conversation, removes all users under the foreground account, then
 * deletes that account's notification channel. Success emits one finish event, and any failure is
 * only logged.
 */
package com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asSharedFlow
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SecretConvoDeleteViewModel(
    private val context: Context,
    private val accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository,
    private val notificationChannelManager: NotificationChannelManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val conversationId = savedStateHandle.get<Long>("convo_id").requireNotNull()

    /**
     * One buffer slot lets the non-suspending tryEmit hand the finish event to a collector that is
     * not ready at that moment, while with no replay an event emitted while nobody collects is
     * lost.
     */
    private val _finishDeleteConversation = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val finishDeleteConversation = _finishDeleteConversation.asSharedFlow()

    fun kickAllUser() {
        viewModelScope.launch {
            // Every step sits inside runCatching, so if one throws, the later steps are skipped
            // and onFailure runs instead of the emit.
            runCatching {
                // 보이스 채팅 종료
                if (VoiceChatService.isRunning() &&
                    VoiceChatService.getCurrentConversationId() == conversationId
                ) {
                    VoiceChatService.stop(context)
                }

                val foregroundAccountId = accountRepository.getForegroundAccountId().requireNotNull()
                conversationRepository.kickAllUser(foregroundAccountId, conversationId)
                // This comes after the kick, so the channel is kept if the kick throws.
                notificationChannelManager.deleteChannel(accountRepository.getForegroundAccountId().requireNotNull())
            }
                .onSuccess {
                    _finishDeleteConversation.tryEmit(Unit)
                }
                .onFailure { t ->
                    Timber.w(t)
                }
        }
    }
}
