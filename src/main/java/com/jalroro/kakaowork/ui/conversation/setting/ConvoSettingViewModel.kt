/*
 * Exposes the settings of one conversation for the foreground account. It takes the account from
 * the repository and the conversation id from saved state, then builds repository flows for the
 * conversation, its settings, the space color and the user whose profile is shown. One init
 * coroutine turns the conversation and app property into feature flags. Actions are extension
 * functions in the sibling files, which use these ids, repositories and underscore-prefixed
 * mutable holders.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import android.graphics.Color

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.setting.ConvoAndAccountSetting
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager

import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

/**
 * convoRepository and accountSettingRepository are plain parameters, read only while
 * convoAccountSetting is built; the val parameters stay reachable from the extension functions.
 */
class ConvoSettingViewModel(
    val applicationContext: Context,
    val conversationRepository: ConversationRepository,
    val accountRepository: AccountRepository,
    val userRepository: UserRepository,
    val notificationChannelManager: NotificationChannelManager,
    val spaceRepository: SpaceRepository,
    accountSettingRepository: AccountSettingRepository,
    convoRepository: ConversationRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val accountId: AccountId
    val conversationId: Long

    /**
     * Must stay above the property initializers: Kotlin runs initializers and init blocks in
     * declaration order, and conversation, convoAccountSetting and spaceColor read accountId and
     * conversationId.
     */
    init {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        requireNotNull(foregroundAccountId)
        accountId = foregroundAccountId
        // The view model must be created with a Long stored under "convo_id".
        val convoId = savedStateHandle.get<Long>("convo_id")
        requireNotNull(convoId)
        conversationId = convoId
    }

    val _toastMsg = MutableLiveData<String>()
    val toastMsg: LiveData<String> = _toastMsg

    val _enableSwitchSecretConversation: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val enableSwitchSecretConversation = _enableSwitchSecretConversation.asStateFlow()

    /**
     * Starts true until the first combined value replaces it with the space's setting.
     */
    val _allowChangeConversationOnlyHost :MutableStateFlow<Boolean> =
        MutableStateFlow(true)
    val allowChangeConversationOnlyHost = _allowChangeConversationOnlyHost.asStateFlow()

    val _enableAgit: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val enableAgit = _enableAgit.asStateFlow()

    val conversation: Flow<Conversation> = conversationRepository
        .bindConversation(accountId = accountId, bindConvoId = conversationId)
        .distinctUntilChanged()

    /**
     * Emits only after both sources have emitted, then on any change of either; the lambda gets
     * the account first, but ConvoAndAccountSetting takes the conversation setting first.
     */
    val convoAccountSetting = accountSettingRepository.bindAccountSetting(accountId)
        .combine(convoRepository.observeConversationSetting(accountId, conversationId)) {
                account, convo ->
            ConvoAndAccountSetting(convo, account)
        }

    val _finishConversation = MutableLiveData<Unit>()
    val finishConversation: LiveData<Unit> = _finishConversation

    /**
     * No replay or buffer: a state emitted with no collector is lost, and with collectors emit
     * suspends until each has received it.
     */
    val _avatarUpdateLoading = MutableSharedFlow<LoadingState>()
    val avatarUpdateLoading: SharedFlow<LoadingState> = _avatarUpdateLoading

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, which fails
     * this flow.
     */
    val spaceColor: Flow<Int> = accountRepository.observeAccount(accountId).map {
        Color.parseColor(it.space.colorSet.b)
    }

    // The own user for a chat with oneself, otherwise the first other member
    val userToShowProfile = conversation.flatMapLatest { convo ->
        if (convo.type == ConversationType.ME) {
            accountRepository.observeCurrentUser()
        } else {
            flow {
                // flatMapLatest cancels a pending lookup when the conversation changes; with
                // displayUserIds [5, 7] and account value 5, user 7 is fetched, and if no id
                // differs, the flow completes without emitting.
                val userId = convo.displayUserIds.find { it != accountId.value }
                    ?: return@flow
                emit(userRepository.getUser(accountId, userId))
            }
        }
    }

    val _enableLeaveConversationQuietly = MutableStateFlow(false)
    val enableLeaveConversationQuietly = _enableLeaveConversationQuietly.asStateFlow()

    /**
     * extraBufferCapacity 1 lets one tryEmit succeed with no collector waiting; with replay 0,
     * later subscribers never see it.
     */
    val _enableSecretConversationDelete = MutableSharedFlow<Long>(replay = 0, extraBufferCapacity = 1)
    val enableSecretConversationDelete = _enableSecretConversationDelete.asSharedFlow()

    val _removableConversationTypes = MutableStateFlow<List<String>?>(null)
    val removableConversationTypes = _removableConversationTypes.asStateFlow()

    init {
        viewModelScope.launch {
            // combine waits for a first value from both flows; collectLatest cancels work on an
            // older pair when a newer one arrives.
            conversation.distinctUntilChanged()
                .combine(spaceRepository.observeCurrentAppProperty().distinctUntilChanged()) { convo, space ->
                    convo to space
                }
                .collectLatest { (convo, space) ->
                    val type = convo.type
                    _removableConversationTypes.value = space.removableConversationTypes
                    _enableLeaveConversationQuietly.value = space.enableLeaveConversationQuietly
                    // A DM in a space with both secret-conversation flags on gives true; any type
                    // outside the five listed gives false whatever the flags.
                    _enableSwitchSecretConversation.value = space.enableSecretConversation && space.switchSecretConversation && when (type) {
                        ConversationType.ME,
                        ConversationType.DM,
                        ConversationType.GROUP,
                        ConversationType.XDM,
                        ConversationType.XGROUP -> true
                        else -> false
                    }
                    _allowChangeConversationOnlyHost.value = space.allowChangeConversationOnlyHost
                    // For ORG_GROUP only the owner gets agitEnable and a non-owner gets false;
                    // every other type takes agitEnable directly.
                    if (type == ConversationType.ORG_GROUP) {
                        if (convo.isOwner) {
                            _enableAgit.value = space.agitEnable
                        } else {
                            _enableAgit.value = false
                        }
                    } else {
                        _enableAgit.value = space.agitEnable
                    }
                }
        }
    }

    /**
     * updateAvatar emits Loading, then Finished, then None.
     */
    sealed class LoadingState {
        object None : LoadingState()
        object Loading : LoadingState()
        object Finished : LoadingState()
    }


    // Failures are ignored.
    suspend fun updateRetentionPeriod(
        accountId: AccountId,
        conversationId: Long,
        retentionPeriod: Long,
    ) {
        // The parameters shadow the view model's accountId and conversationId, so the caller's ids
        // are updated; the runCatching result is discarded.
        runCatching {
            conversationRepository.updateRetentionPeriod(accountId, conversationId, retentionPeriod)
        }
    }

    // Failures are ignored.
    suspend fun updateRetentionMaxPeriod(
        accountId: AccountId,
        conversationId: Long,
        retentionMaxPeriod: Long,
    ) {
        runCatching {
            conversationRepository.updateRetentionMaxPeriod(accountId, conversationId, retentionMaxPeriod)
        }
    }

}
