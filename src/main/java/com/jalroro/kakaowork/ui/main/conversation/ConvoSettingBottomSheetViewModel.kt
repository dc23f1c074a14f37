/*
 * Backs a conversation settings sheet. It reads the conversation id from saved state and binds
 * that conversation for the foreground account. It mirrors the current app property's removable
 * conversation types into a state flow. It also toggles alarm and pin through the repository and
 * reports outcomes as toast events on a shared flow.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class ConvoSettingBottomSheetViewModel(
    internal val conversationRepository: ConversationRepository,
    private val spaceRepository: SpaceRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * May be null, in which case the updates below do nothing and conversation is an empty flow.
     */
    internal val accountId = accountRepository.getForegroundAccountId()

    /**
     * Throws at construction if "conversation_id" is absent from saved state.
     */
    val conversation = requireNotNull(savedStateHandle.get<Long>("conversation_id"))
        .let { conversationId ->
            accountId?.let {
                conversationRepository.bindConversation(it, conversationId)
            } ?: emptyFlow()
        }

    /**
     * Stays null until the first app property reaches the collector in init.
     */
    private val _removableConversationTypes = MutableStateFlow<List<String>?>(null)
    val removableConversationTypes = _removableConversationTypes.asStateFlow()

    init {
        viewModelScope.launch {
            spaceRepository.observeCurrentAppProperty()
                .distinctUntilChanged()
                .collect { spaceApp ->
                    _removableConversationTypes.value = spaceApp.removableConversationTypes
                }
        }
    }

    suspend fun updateAlarm(id: Long, isSet: Boolean) {
        val myAccountId = accountId ?: return

        conversationRepository.updateAlarm(myAccountId, id, isSet)
        // Only switching the alarm off shows a toast; switching it on is silent.
        if (!isSet) {
            // With no replay or buffer, an event emitted while nothing collects showToast is
            // dropped.
            _showToast.emit(
                ToastItem.ToastWithResource(
                    R.string.current_conversation_alarm_description
                )
            )
        }
    }

    private val _showToast = MutableSharedFlow<ToastItem>()
    val showToast: SharedFlow<ToastItem> = _showToast

    //핀으로 설정 시 예외사항 처리
    suspend fun updatePin(id: Long, isSet: Boolean) {
        runCatching {
            accountId?.let { conversationRepository.updatePin(it, id, isSet) }
        }.onFailure { throwable ->
            if (throwable is NeroError && throwable.statusCode == "400") { //핀 개수 제한 초과
                _showToast.emit(ToastItem.ToastWithResource(R.string.toast_msg_pin_max))
            } else {
                throw throwable
            }
        }
    }

}
