/*
 * Holds the retention settings for a secret conversation and can turn an existing conversation
 * into a secret one. Navigation arguments come from the SavedStateHandle, and the foreground
 * account is resolved once during construction. The two retention periods live in a state flow.
 * Each update method checks the new value against the other period before writing it. Switching
 * reads the current periods, changes the conversation type, then loads the messages into the
 * cache, and reports the outcome on its own event flow.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class CreateSecretConversationViewModel(
    private val accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * An absent argument reads as false.
     */
    val switchingSecret: Boolean = savedStateHandle.get<Boolean>("switching_secret_conversation") ?: false
    val inputLock: Boolean = savedStateHandle.get<Boolean>("input_lock") ?: false
    /**
     * May be null. Switching force-unwraps it, so a missing id ends in the failure branch.
     */
    val conversationId: Long? = savedStateHandle.get<Long>("convo_id")
    val conversationType: ConversationType? =
        savedStateHandle.get<ConversationType>("convo_type")
    private val accountId: AccountId

    init {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        accountId = requireNotNull(foregroundAccountId)
    }

    /**
     * Starts with retention below the maximum, which satisfies the rule that both update methods
     * keep: retentionPeriod < maxRetentionPeriod.
     */
    val _state = MutableStateFlow(
        SecretConversationItem(1440L, 20160L)
    )
    val state = _state.asStateFlow()

    /**
     * No replay or buffer. If nothing is collecting, an emitted event is dropped; otherwise emit
     * suspends until the collectors take it.
     */
    private val _eventFlow = MutableSharedFlow<CreateSecretConvoEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    private val _switchingEventFlow = MutableSharedFlow<SwitchingSecretConvoEvent>()
    val switchingEventFlow = _switchingEventFlow.asSharedFlow()

    fun switchingSecretConversation() {
        viewModelScope.launch {
            runCatching {
                // ME, DM and GROUP become SGROUP, and XDM and XGROUP become SXGROUP. Any other
                // type, or a null one, throws, and runCatching turns that into an Error event.
                val newConversationType = when (conversationType) {
                    ConversationType.ME, ConversationType.DM, ConversationType.GROUP ->
                        ConversationType.SGROUP
                    ConversationType.XDM, ConversationType.XGROUP ->
                        ConversationType.SXGROUP
                    else -> throw IllegalArgumentException(
                        "Unsupported ConversationType $conversationType"
                    )
                }

                // Uses whatever periods the update methods last accepted.
                val retentionPeriod = _state.value.retentionPeriod
                val maxRetentionPeriod = _state.value.maxRetentionPeriod

                conversationRepository.updateConversationType(
                    accountId,
                    conversationId!!,
                    retentionPeriod,
                    maxRetentionPeriod,
                    newConversationType
                )

                // Runs only after the type update returns. A failure in either call emits Error
                // and logs it.
                messageRepository.messageDBToCache(accountId, conversationId!!)
            }.fold(
                onSuccess = {
                    _switchingEventFlow.emit(SwitchingSecretConvoEvent.Complete)
                },
                onFailure = { throwable ->
                    _switchingEventFlow.emit(SwitchingSecretConvoEvent.Error(throwable))
                    Timber.e(throwable)
                }
            )
        }
    }

    fun updateMaxRetentionPeriod(period: Long) {
        viewModelScope.launch {
            val currentItem = _state.value
            // The check is strict. With retention at 1440, a period of 1440 is rejected and 2880
            // is accepted.
            if (currentItem.retentionPeriod < period) {
                // Retention is read from the latest state inside update, not from the earlier
                // snapshot.
                _state.update {
                    SecretConversationItem(
                        retentionPeriod = it.retentionPeriod,
                        maxRetentionPeriod = period
                    )
                }
                _eventFlow.emit(
                    CreateSecretConvoEvent.Complete("retention_max_period", period)
                )
            } else {
                _eventFlow.emit(CreateSecretConvoEvent.Error(R.string.retention_period_under_warning))
            }
        }
    }

    fun updateRetentionPeriod(period: Long) {
        viewModelScope.launch {
            val currentItem = _state.value

            // With the maximum at 20160, a period of 20160 is rejected and 10080 is accepted.
            if (currentItem.maxRetentionPeriod > period) {
                _state.update {
                    SecretConversationItem(
                        retentionPeriod = period,
                        maxRetentionPeriod = it.maxRetentionPeriod
                    )
                }
                _eventFlow.emit(
                    CreateSecretConvoEvent.Complete("retention_period", period)
                )
            } else {
                _eventFlow.emit(CreateSecretConvoEvent.Error(R.string.retention_max_period_over_warning))
            }
        }
    }
}
