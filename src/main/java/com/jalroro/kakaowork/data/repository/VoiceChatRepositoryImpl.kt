package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.RTConvoServiceProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.JoinUserDto
import com.jalroro.kakaowork.data.source.remote.model.LeaveUserDto
import com.jalroro.kakaowork.data.source.remote.model.MikeStatusDto
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatus
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.VoiceService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.VoiceChatRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.internal.toImmutableMap

class VoiceChatRepositoryImpl internal constructor(
    private val voiceServiceFactory: ServiceFactory<VoiceService>,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    preferenceProvider: PreferenceProvider,
    private val channelConnector: RTConvoServiceProvider,
    private val rtConnector: RTConnector,
) : VoiceChatRepository {

    private val voiceChatCache = MutableStateFlow<Map<Long, VoiceChatStatus>>(mapOf())
    private var voiceChatState: State = State.DISCONNECTED
    private val requestSet = ConcurrentHashMap.newKeySet<Long>()
    private var job: Job? = null


    override fun saveState(state: State) {
        voiceChatState = state
    }

    override fun isVoiceChatRunning(): Boolean {
        // CALLING, ERROR and DISCONNECTED do not count as running.
        return voiceChatState is State.CONNECTED || voiceChatState is State.CONNECTING
    }

    override fun observeActiveVoiceChats(): StateFlow<Map<Long, VoiceChatStatus>> {
        return voiceChatCache.asStateFlow()
    }

    override suspend fun collectActiveVoiceChats() {
        // Resubscribes whenever the realtime stream fails or completes, with no practical limit on
        // attempts.
        retry(Long.MAX_VALUE) {
            rtConnector.observeActiveUserChannel { it }
                .onEach { voiceChatConvo ->
                    for (item in voiceChatConvo.entries.iterator()) {
                        // Each entry replaces any existing status for its convoId; a true status
                        // maps to OPEN and false to CLOSE. Other conversations keep their cached
                        // status.
                        voiceChatCache.value = voiceChatCache.value.filterNot { it.key == item.convoId }.toMutableMap()
                            .apply {
                                put(
                                    item.convoId,
                                    if (item.status) VoiceChatStatus.OPEN else VoiceChatStatus.CLOSE
                                )
                            }
                    }
                }.collect()
        }
    }

    // Requested ids are batched and checked together after a short delay
    override fun requestCheckVoiceChats(accountId: AccountId?, conversationIds: List<Long>) {
        requestSet.addAll(conversationIds)
        // Only one batch runs at a time. Ids added while a batch is pending stay in requestSet
        // until a later call starts a new batch after job is cleared.
        if (job == null && requestSet.isNotEmpty()) {
            // Snapshot of the ids this batch will write to the cache and then remove from
            // requestSet.
            val currentRequestSet = requestSet.toSet()

            job = CoroutineScope(EmptyCoroutineContext).launch {
                delay(1000)
                // On any failure the set is empty, so every id in this batch is cached as CLOSE.
                val activeVoiceChats = kotlin.runCatching {
                    // The query is built from requestSet when the delay ends, so it can include
                    // ids added during the delay.
                    voiceServiceFactory.create(accountId).getVoiceChatList(requestSet.joinToString(",")).conversationIds.toSet()
                }.getOrElse {
                    emptySet()
                }

                // Rebuilds the whole map so StateFlow collectors see a new value. Ids outside this
                // batch are left unchanged.
                synchronized(voiceChatCache) {
                    voiceChatCache.value =
                        voiceChatCache.value.toMutableMap().apply {
                            for (item in currentRequestSet) {
                                put(item, if (activeVoiceChats.contains(item)) VoiceChatStatus.OPEN else VoiceChatStatus.CLOSE)
                            }
                        }.toImmutableMap()
                }

                // Removes only the snapshot, so ids added during this batch remain in requestSet.
                requestSet.removeAll(currentRequestSet)
                job = null
            }
        }
    }

    override suspend fun join(
        userId: AccountId?,
        convoId: Long,
        voiceChatUserId: String?,
        muted: Boolean
    ): List<VoiceChatUserDto> {
        return voiceServiceFactory.create(userId).join(
            JoinUserDto(
                convoId = convoId,
                voiceChatUserId = voiceChatUserId,
                isMuted = if (muted) 1 else 0
            )
        ).voiceChatUsers
    }

    override suspend fun leave(
        userId: AccountId?,
        convoId: Long,
        voiceChatUserId: String?
    ) {
        voiceServiceFactory.create(userId).leave(
            LeaveUserDto(
                convoId = convoId,
                voiceChatUserId = voiceChatUserId
            )
        )
    }

    override suspend fun changeMicStatus(
        userId: AccountId?,
        convoId: Long,
        voiceChatUserId: String?,
        muted: Boolean
    ) {
        voiceServiceFactory.create(userId).changeMikeStatus(
            MikeStatusDto(
                convoId = convoId,
                voiceChatUserId = voiceChatUserId,
                isMuted = if (muted) 1 else 0
            )
        )
    }

    override fun observeJoined(accountId: AccountId, convoId: Long) = rtUserServiceFactory.create(accountId).observeVoiceChatJoined().filter {
        it.convoId == convoId
    }.map {
        VoiceChatJoinedRecv(
            voiceChatUserId = it.chatuserId,
            retcode = it.retcode
        )
    }

    override fun observeLeft(accountId: AccountId, convoId: Long) = rtUserServiceFactory.create(accountId).observeVoiceChatLefted().filter {
        it.convoId == convoId
    }.map {
        VoiceChatLeftRecv(
            voiceChatUserId = it.chatuserId,
            retcode = it.retcode
        )
    }

    override suspend fun getUsers(accountId: AccountId?, convoId: Long) = voiceServiceFactory.create(accountId).getUsers(convoId).voiceChatUsers

    override fun observeVoiceChatroomMembersInRoom(accountId: AccountId?, convoId: Long): Flow<List<VoiceChatUserDto>> {
        val service = voiceServiceFactory.create(accountId)

        return flow {
            emit(
                kotlin.runCatching {
                    // A missing response or a failed request gives an empty id list, which filters
                    // out every lobby user.
                    service.getMemberListV1(convoId).response?.convo?.voiceChatUserIdList ?: listOf()
                }.getOrElse {
                    listOf()
                }
            )
        }.flatMapConcat {
            observeVoiceChatroomMembersInLobby(accountId, convoId)
                .map { voiceChatUsers ->
                    voiceChatUsers.filter { voiceChatUser ->
                        it.contains(voiceChatUser.userId)
                    }
                }
        }
    }

    override fun observeVoiceChatroomMembersInLobby(accountId: AccountId?, convoId: Long): Flow<List<VoiceChatUserDto>> {
        return channelConnector.bindConversationChannel(convoId) {
            it[FieldName.OPCODE] == RTOpNum.VOICE_CHAT_JOIN_RECV ||
                    it[FieldName.OPCODE] == RTOpNum.VOICE_CHAT_LEFT ||
                    it[FieldName.OPCODE] == RTOpNum.VOICE_CHAT_MIKE_STATUS_RECV ||
                    it[FieldName.OPCODE] == RTOpNum.VOICE_CHAT_STATUS_RECV
        }
            .map { convos ->
                convos.firstOrNull()?.voiceChatUsers
            }
            .distinctUntilChanged()
            .map { voiceChatUsers ->
                voiceChatUsers ?: getUsers(accountId, convoId)
            }.onStart {
                // Emits the current list before any realtime event arrives.
                emit(getUsers(accountId, convoId))
            }
    }

    override fun observeVoiceChatUserCount(accountId: AccountId, convoId: Long): Flow<Int> = channelConnector.bindConversationChannel(convoId) {
        it[FieldName.OPCODE] == RTOpNum.VOICE_CHAT_JOIN_RECV ||
                it[FieldName.OPCODE] == RTOpNum.VOICE_CHAT_LEFT
    }.map { convos ->
        convos.firstOrNull()?.voiceChatUsers?.size ?: 0
    }.distinctUntilChanged().onStart {
        // Seeds the count with a one-time fetch before realtime updates.
        emit(getUsers(accountId, convoId).size)
    }

    sealed interface State {
        object DISCONNECTED : State
        object CONNECTING : State
        object CALLING : State
        data class CONNECTED(val voiceChatUserId: String, val convoId: Long, val accountId: AccountId) : State
        data class ERROR(val message: String? = null) : State
    }
}
