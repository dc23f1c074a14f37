/*
 * Tracks voice chats per conversation and wraps the voice service's join, leave, microphone and
 * member calls. Open or closed status per conversation is held in one StateFlow map, fed by
 * batched server checks and by a realtime status stream. Realtime join, leave, microphone and user
 * count events are filtered to one conversation and turned into user lists or counts. The batched
 * checks share requestSet and job, with job guarded by locking requestSet. Each call creates its
 * service for the given account from a factory.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.emitAll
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
    internal val voiceServiceFactory: ServiceFactory<VoiceService>,
    private val rtUserServiceFactory: ServiceFactory<RTUserService>,
    preferenceProvider: PreferenceProvider,
    private val channelConnector: RTConvoServiceProvider,
    internal val rtConnector: RTConnector,
) : VoiceChatRepository {

    /**
     * Conversation id to status, replaced as a whole new map on each change so collectors of the
     * StateFlow see it; requestCheckVoiceChats writes it while holding its lock.
     */
    internal val voiceChatCache = MutableStateFlow<Map<Long, VoiceChatStatus>>(mapOf())
    /**
     * Set only through saveState and read only by isVoiceChatRunning.
     */
    private var voiceChatState: State = State.DISCONNECTED
    /**
     * Conversation ids waiting for the next batched server check.
     */
    private val requestSet = ConcurrentHashMap.newKeySet<Long>()
    /**
     * Non-null while a batch check is pending, so at most one batch waits at a time.
     */
    private var job: Job? = null


    /**
     * Where the voice chat service stands: connected to one conversation's room, on the way
     * there, paused by a phone call, failed with a message, or off.
     */
    sealed class State {
        object DISCONNECTED : State()
        object CONNECTING : State()
        object CALLING : State()
        data class CONNECTED(val convoId: Long, val accountId: AccountId, val voiceChatUserId: String) : State()
        data class ERROR(val message: String?) : State()
    }

    override fun saveState(state: State) {
        voiceChatState = state
    }

    override fun isVoiceChatRunning(): Boolean {
        // CALLING, ERROR and DISCONNECTED all count as not running.
        return voiceChatState is State.CONNECTED || voiceChatState is State.CONNECTING
    }

    override fun observeActiveVoiceChats(): StateFlow<Map<Long, VoiceChatStatus>> {
        return voiceChatCache.asStateFlow()
    }

    override suspend fun collectActiveVoiceChats() {
        // Each status event from the merged user channel goes to a new VoiceChatCacheUpdater bound
        // to this repository.
        retry(Long.MAX_VALUE) {
            rtConnector.observeMergedUserChannel { _, service -> service.observeVoiceChatStatusChanged() }
                .collect { VoiceChatCacheUpdater(this@VoiceChatRepositoryImpl)(it) }
        }
    }

    // Requested ids are batched and checked together after a short delay
    override fun requestCheckVoiceChats(accountId: AccountId?, conversationIds: List<Long>) {
        // Ids added while a job is already waiting are still sent in that job's query, because it
        // reads requestSet after the delay. They are not in its snapshot, so they stay in the set
        // until a later call starts a new job.
        requestSet.addAll(conversationIds)
        synchronized(requestSet) {
        if (job == null && requestSet.isNotEmpty()) {
            // Snapshot of the ids this job will write to the cache and then remove.
            val currentRequestSet = requestSet.toSet()

            // Runs in its own scope, so the job does not belong to the caller and is not cancelled
            // with it.
            job = CoroutineScope(EmptyCoroutineContext).launch {
                // Calls within this second add their ids to the same batch.
                delay(1000)
                // Any failure, including a null accountId, gives an empty set, so every snapshot
                // id is then written as CLOSE.
                val activeVoiceChats = kotlin.runCatching {
                    // Ids go out comma-joined, for example {1, 2, 3} as "1,2,3".
                    voiceServiceFactory.create(requireNotNull(accountId)).getVoiceChatList(requestSet.joinToString(",")).conversationIds.toSet()
                }.getOrElse {
                    emptySet()
                }

                synchronized(voiceChatCache) {
                    voiceChatCache.value =
                        voiceChatCache.value.toMutableMap().apply {
                            for (item in currentRequestSet) {
                                // Example: for snapshot {1, 2, 3} and a server answer of [2], id 2
                                // becomes OPEN and ids 1 and 3 become CLOSE. Ids outside the
                                // snapshot keep their old status.
                                put(item, if (activeVoiceChats.contains(item)) VoiceChatStatus.OPEN else VoiceChatStatus.CLOSE)
                            }
                        }.toImmutableMap()
                }

                requestSet.removeAll(currentRequestSet)
                // Clearing job under the same lock lets the next call start a new batch.
                synchronized(requestSet) { job = null }
            }
        }
        }
    }

    /**
     * Returns the room's users from the join response and throws on a null accountId.
     */
    override suspend fun join(
        accountId: AccountId?,
        conversationId: Long,
        voiceChatUserId: String,
        isManual: Boolean
    ): List<VoiceChatUserDto> {
        // A manual join comes in with the microphone off.
        return voiceServiceFactory.create(requireNotNull(accountId)).join(
            JoinUserDto(
                conversationID = conversationId,
                voiceChatUserId = voiceChatUserId,
                mikeStatus = if (isManual) 0 else 1
            )
        ).voiceChatUsers
    }

    override suspend fun leave(
        accountId: AccountId?,
        conversationId: Long,
        voiceChatUserId: String
    ) {
        voiceServiceFactory.create(requireNotNull(accountId)).leave(
            LeaveUserDto(
                conversationID = conversationId,
                voiceChatUserId = voiceChatUserId
            )
        )
    }

    override suspend fun changeMicStatus(
        accountId: AccountId?,
        conversationId: Long,
        voiceChatUserId: String,
        isOpen: Boolean
    ) {
        // The microphone goes to the server as 1 when open and 0 when closed.
        voiceServiceFactory.create(requireNotNull(accountId)).changeMikeStatus(
            MikeStatusDto(
                conversationID = conversationId,
                voiceChatUserId = voiceChatUserId,
                mikeStatus = if (isOpen) 1 else 0
            )
        )
    }

    /**
     * Joined events from other conversations are dropped, and each remaining event becomes a
     * VoiceChatUserDto.
     */
    override fun observeJoined(accountId: AccountId, convoId: Long) = rtUserServiceFactory.create(accountId).observeVoiceChatJoined().filter {
        it.convoId == convoId
    }.map {
        VoiceChatUserDto(it.userId, it.platform, it.mikeStatus, it.voiceChatUserId)
    }

    override fun observeLeft(accountId: AccountId, convoId: Long) = rtUserServiceFactory.create(accountId).observeVoiceChatLefted().filter {
        it.convoId == convoId
    }.map {
        // A user who left is always reported with the microphone status 0.
        VoiceChatUserDto(it.userId, it.platform, 0, it.voiceChatUserId)
    }

    override suspend fun getUsers(accountId: AccountId?, conversationId: Long) =
        voiceServiceFactory.create(requireNotNull(accountId)).getUsers(conversationId).voiceChatUsers

    // The room starts from the server's member list and follows this conversation's join, leave
    // and microphone events.
    override fun observeVoiceChatroomMembersInRoom(accountId: AccountId?, convoId: Long): Flow<List<VoiceChatUserDto>> = flow {
        val service = rtUserServiceFactory.create(requireNotNull(accountId))
        // Fetched once when collection starts, then used as the scan's first emitted list. After
        // that, each filtered event applied to the previous list produces the next one.
        val members = voiceServiceFactory.create(accountId).getUsers(convoId).voiceChatUsers
        emitAll(
            merge(
                service.observeVoiceChatJoined().filter { it.convoId == convoId },
                service.observeVoiceChatLefted().filter { it.convoId == convoId },
                service.observeVoiceChatUserMikeStatusChanged().filter { it.convoId == convoId }
            ).scan(members) { users, event -> users.applyVoiceChatEvent(event) }
        )
    }

    // Each change of the conversation's voice chat user count fetches the list again.
    override fun observeVoiceChatroomMembersInLobby(accountId: AccountId?, convoId: Long): Flow<List<VoiceChatUserDto>> =
        ObserveVoiceChatroomMembersInLobbyUsersFlow(
            ObserveVoiceChatroomMembersInLobbyMapFlow(channelConnector.bindConversationChannel(convoId) { it.observeVoiceChatUserCountChanged() }),
            this,
            requireNotNull(accountId),
            convoId
        ).onStart { ObserveVoiceChatroomMembersInLobbyCollector(this@VoiceChatRepositoryImpl, accountId, convoId)(this) }

    /**
     * The first values come from the collector in onStart, before any channel event. Counts are
     * converted with toInt, and repeats are dropped, so 3, 3, 4 reaches collectors as 3, 4.
     */
    override fun observeVoiceChatUserCount(accountId: AccountId, convoId: Long): Flow<Int> =
        ObserveVoiceChatUserCountMapFlow(channelConnector.bindConversationChannel(convoId) { it.observeVoiceChatUserCountChanged() })
            .onStart { ObserveVoiceChatUserCountCollector(this@VoiceChatRepositoryImpl, accountId, convoId)(this) }
            .map { it.toInt() }
            .distinctUntilChanged()
}
