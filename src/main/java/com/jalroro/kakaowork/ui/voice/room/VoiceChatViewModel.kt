/*
 * Backs a voice chat room screen. It reads the account, conversation and room name from saved
 * state, binds to the voice chat service for local audio, per-member audio levels and running
 * time, and joins the room each time the service reports a connected state. Room members from the
 * repository are paired with the current user's own voice chat entry and resolved into user
 * profiles. That list drives both the main-speaker stream and the join and leave snackbar events.
 * Nothing reaches either stream until myVoiceChatUser holds a non-null value.
 */
package com.jalroro.kakaowork.ui.voice.room

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.pairwise
import com.jalroro.kakaowork.common.util.throttleLatest
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.VoiceChatRepository
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import io.teltevio.connectlive.media.LocalAudio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

class VoiceChatViewModel(
    internal val context: Context,
    internal val voiceChatRepository: VoiceChatRepository,
    internal val userRepository: UserRepository,
    internal val sendMessageRepository: SendMessageRepository,
    internal val switchSpaceUseCase: SwitchSpaceUseCase,
    internal val accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * If "account_id", "convo_id" or "convo_type" is missing, construction throws. The
     * conversation id uses checkNotNull, so it throws IllegalStateException rather than
     * IllegalArgumentException.
     */
    internal val accountId: AccountId = requireNotNull(savedStateHandle.get<AccountId>("account_id"))
    internal val conversationId: Long = checkNotNull(savedStateHandle.get<Long>("convo_id"))
    internal val conversationType: ConversationType = requireNotNull(savedStateHandle.get<ConversationType>("convo_type"))
    /**
     * Holds the last member list that mapped successfully, so the catch below can re-emit it
     * instead of surfacing the error.
     */
    private var userCache: List<VoiceChatUserUiModel> = emptyList()
    internal val _localAudio: MutableStateFlow<LocalAudio?> = MutableStateFlow(null)

    /**
     * Keyed by voice chat user id. After the scaling in init, each value runs from 0 to 100.
     */
    internal val audioLevels = MutableStateFlow<Map<String, Int>>(mapOf())

    internal val _uiState = MutableStateFlow(
        VoiceChatUiState(
            checkNotNull(savedStateHandle.get<String>("convo_name")),
            true
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes late still receives the latest
     * picture-in-picture flag.
     */
    internal val _pip = MutableSharedFlow<Boolean>(replay = 1)
    val pip = _pip.asSharedFlow()

    internal val myVoiceChatUser = MutableStateFlow<VoiceChatUserDto?>(null)

    /**
     * The flow is cold and not shared, so each collector runs its own combine and its own user
     * lookups. The sortedByDescending on a Boolean puts the matching entry first and keeps the
     * others in order, so [a, me, b] becomes [me, a, b].
     */
    internal val voiceChatUserFlow =
        combine(
            myVoiceChatUser.filterNotNull(),
            voiceChatRepository.observeVoiceChatroomMembersInRoom(accountId, conversationId)
        ) { me, usersInRoom ->
            usersInRoom.sortedByDescending { it.voiceChatUserId == me.voiceChatUserId }
        }.distinctUntilChanged()
            .map { it.mapVoiceChatUsers() }
            .onEach { userCache = it }
            .catch {
                // After catch the flow completes, so collectors see the cached list once and then
                // no further updates.
                Timber.e(it)
                emit(userCache)
            }

    /**
     * Picks the id with the highest level, taking the first on a tie, and an empty map is dropped.
     * The debounce only passes an id that stays loudest for 2 s. If A is loudest at 0 s and B at
     * 0.5 s, only B is emitted, at 2.5 s.
     */
    internal val observeMainSpeakerAudioLevel: Flow<String> = audioLevels
        .mapNotNull { levels -> levels.maxByOrNull { it.value }?.key }
        .distinctUntilChanged()
        .debounce(2000L)

    /**
     * If the loudest id matches no member, the current user's own model is used instead. The
     * filterNotNull drops the case where that model is missing too.
     */
    val mainSpeaker: Flow<VoiceChatUserUiModel> =
        combine(
            voiceChatUserFlow,
            observeMainSpeakerAudioLevel
        ) { voiceChatUsers, speakerVoiceChatId ->
            voiceChatUsers.firstOrNull { it.voiceChatUser.voiceChatUserId == speakerVoiceChatId } ?: voiceChatUsers.findMe()
        }
            .onStart {
                // The debounce holds the combine back at least 2 s, so the current user is shown
                // first. first() suspends until a list containing that user arrives.
                val firstMainSpeaker = voiceChatUserFlow.mapNotNull { it.findMe() }.first()
                emit(firstMainSpeaker)
            }
            .filterNotNull()
            .distinctUntilChanged()

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped.
     */
    internal val _snackbarEvent = MutableSharedFlow<VoiceChatSnackbarEvent>()
    val snackbarEvent = _snackbarEvent.asSharedFlow()

    internal val _runningTime = MutableStateFlow(0L)
    val runningTime = _runningTime.asStateFlow()

    /**
     * audioLevel is this member's slice of the shared audioLevels map, and it reads 0 while no
     * level is reported for the member.
     */
    data class VoiceChatUserUiModel(
        val voiceChatUser: VoiceChatUserDto,
        val user: User,
        val audioLevel: Flow<Int>,
    )

    init {
        viewModelScope.launch {
            // A null service throws inside this coroutine. The three collectors below are its
            // children and stop with viewModelScope.
            val service = requireNotNull(VoiceChatService.bind(context).service)
            service.localAudio.onEach { _localAudio.value = it }.launchIn(this)
            service.room.getAudioLevels().asFlow().onEach { levels ->
                // Levels arrive as 0.0 to 1.0; the indicators draw 0 to 100.
                audioLevels.value = levels.mapValues { (_, level) -> (level * 100).toInt() }
            }.launchIn(this)
            service.runningTime.onEach { _runningTime.value = it }.launchIn(this)
        }

        // Every CONNECTED emission starts another join, including repeated ones.
        VoiceChatService.state
            .filterIsInstance<VoiceChatRepositoryImpl.State.CONNECTED>()
            .onEach {
                joinVoiceChatroom(it.voiceChatUserId)
            }.launchIn(viewModelScope)

        // Each emission pairs the users who joined with the users who left, excluding the current account
        voiceChatUserFlow
            .throttleLatest(1000 * 2)
            .pairwise()
            .map { (previous, current) ->
                fun List<VoiceChatUserUiModel>.filterNotSame(other: List<VoiceChatUserUiModel>) =
                    filter { model -> model.voiceChatUser.voiceChatUserId !in other.map { it.voiceChatUser.voiceChatUserId } }
                        .filter { it.user.id != accountId.value }
                // For example, previous [me, a] and current [me, b] give joined [b] and left [a].
                // Entries are compared by voice chat id, and the current account's user is removed
                // from both sides.
                current.filterNotSame(previous) to previous.filterNotSame(current)
            }
            .distinctUntilChanged()
            .onEach {
                // Both events are emitted even when their lists are empty, always Join before
                // Left.
                _snackbarEvent.emit(VoiceChatSnackbarEvent.Join(it.first))
                _snackbarEvent.emit(VoiceChatSnackbarEvent.Left(it.second))
            }
            .launchIn(viewModelScope)
    }

    private fun joinVoiceChatroom(voiceChatUserId: String) {
        // The join task runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            JoinVoiceChatroomTask(this@VoiceChatViewModel, voiceChatUserId).run()
        }
    }

    private suspend fun List<VoiceChatUserDto>.mapVoiceChatUsers(): List<VoiceChatUserUiModel> {
        // Profiles are fetched in one batch per list. A member whose profile is not returned makes
        // requireNotNull throw, which ends in the catch of voiceChatUserFlow.
        val users = userRepository.getUsers(accountId, map { it.userId }).associateBy { it.id }
        // The order given by the room (the current user first) is kept.
        return map { voiceChatUser ->
            VoiceChatUserUiModel(
                voiceChatUser = voiceChatUser,
                user = requireNotNull(users[voiceChatUser.userId]),
                audioLevel = audioLevels.map { it[voiceChatUser.voiceChatUserId] ?: 0 }.distinctUntilChanged()
            )
        }
    }

    fun setPipMode(isPip: Boolean) {
        viewModelScope.launch { VoiceChatViewModelSetPipMode(this@VoiceChatViewModel, isPip)() }
    }

    /** Turns the microphone on or off; refused while the call is still ringing. */
    fun mute(status: Boolean) {
        viewModelScope.launch { ChangeMicStatusTask(this@VoiceChatViewModel, false, status).run() }
    }

    /**
     * Returns null while myVoiceChatUser is unset or its id is not in the list.
     */
    private fun List<VoiceChatUserUiModel>.findMe() =
        firstOrNull { it.voiceChatUser.voiceChatUserId == myVoiceChatUser.value?.voiceChatUserId }
}
