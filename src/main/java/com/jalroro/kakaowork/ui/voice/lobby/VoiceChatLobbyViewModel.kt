/*
 * Backs the voice chat lobby screen. It reads the account, the conversation id and type, and an
 * input lock flag from saved navigation state, then binds the voice chat service. It exposes flows
 * for the lobby's members, the space color and the conversation's counterpart user. Member updates
 * drive the UI state's enable flag, while a one-shot coroutine loads the conversation and, for
 * direct or self conversations, the user to show. Saved state keys must exist before construction,
 * because property initializers read them at once.
 */
package com.jalroro.kakaowork.ui.voice.lobby

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.VoiceChatRepository
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VoiceChatLobbyViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    voiceChatRepository: VoiceChatRepository,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * conversation stays null until loaded. enable turns false once the lobby holds 200 or more
     * members. inputLock comes from saved state and nothing here changes it.
     */
    data class UiState(
        val conversation: Conversation? = null,
        val enable: Boolean = true,
        val inputLock: Boolean = false
    )

    /**
     * Each getter reads saved state on every access. A missing key makes accountId throw
     * IllegalArgumentException and the other two throw IllegalStateException.
     */
    val accountId: AccountId
        get() = requireNotNull(savedStateHandle.get<AccountId>("account_id"))
    val conversationId: Long
        get() = checkNotNull(savedStateHandle.get<Long>("convo_id"))
    val conversationType: ConversationType
        get() = checkNotNull(savedStateHandle.get<ConversationType>("convo_type"))

    /**
     * The caller must supply the input_lock key, or construction throws.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            inputLock = requireNotNull(savedStateHandle.get<Boolean>("input_lock"))
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * This is a cold flow, so each collector, including the one in init, starts its own member
     * observation. Every emission is resolved to full users and sorted by display name. Any
     * failure upstream or in the lookup emits an empty list and ends the flow.
     */
    val joinedUsers: Flow<List<User>> =
        voiceChatRepository.observeVoiceChatroomMembersInLobby(accountId, conversationId)
            .map {
                userRepository.getUsers(accountId, it.map { it.userId }).sortedBy { it.displayName }
            }
            .catch { emit(listOf()) }

    /**
     * parseColor throws on an unparsable color string, and nothing here catches it, so the error
     * reaches the collector.
     */
    val spaceColor: Flow<Int> =
        accountRepository.observeCurrentSpace()
            .map { space ->
                Color.parseColor(space.colorSet.b)
            }

    private val _convoUser: MutableStateFlow<User?> = MutableStateFlow(null)
    val convoUser = _convoUser.asStateFlow()

    init {
        viewModelScope.launch {
            VoiceChatService.bind(context)
        }

        joinedUsers
            .onEach {
                _uiState.update { state ->
                    state.copy(
                        enable = it.size < 200
                    )
                }
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // Failures while loading the conversation or its counterpart are ignored.
            runCatching {
                // If this load throws, conversation stays null and the counterpart lookup below is
                // skipped.
                _uiState.update {
                    it.copy(
                        conversation = conversationRepository.getConversation(accountId, conversationId)
                    )
                }

                when {
                    conversationType.isDm -> {
                        _convoUser.update {
                            val userIds = conversationRepository
                                .getConvoUserIds(accountId, conversationId, null)

                            // The current account's id is removed from the participant ids and the
                            // first remaining id is looked up. If no other id remains, the
                            // counterpart becomes null.
                            userIds.minus(accountId.value).firstOrNull()?.let { userId ->
                                userRepository.getUser(
                                    accountId = accountId,
                                    userId = userId
                                )
                            }
                        }
                    }

                    // In a conversation with oneself, the counterpart is the current account's own
                    // user.
                    conversationType == ConversationType.ME -> {
                        _convoUser.update {
                            accountRepository
                                .getCurrentAccount()
                                .user
                        }
                    }
                }
            }
        }
    }
}
