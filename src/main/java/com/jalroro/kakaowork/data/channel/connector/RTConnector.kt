/*
 * Keeps one real-time socket per account in a StateFlow list and offers suspend lookups and merged
 * flows over that list. Construction starts three coroutines on a private scope: one turns the
 * process lifecycle into a connect state, one hands a sync job to retry, and one touches every
 * socket's user channel. A caller that needs a socket first reads rtSockets.value. If no socket
 * matches, it asks for a connection and suspends until a socket with that accountId appears in the
 * list.
 */
package com.jalroro.kakaowork.data.channel.connector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import com.jalroro.kakaowork.data.source.remote.realtime.SocketStatus
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTConversationService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.VoiceChatRepository
import dagger.Lazy
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Socket 연결 관리자
 * AccountId 를 key 로 소켓을 관리함.
 */
class RTConnector @Inject constructor(
    internal val rtSocketFactory: RTSocket.Factory,
    internal val lazyAccountRepository: Lazy<AccountRepository>,
    internal val lazyVoiceChatRepository: Lazy<VoiceChatRepository>
) {
    /**
     * SupervisorJob lets one failed child coroutine end without cancelling the other long-running
     * collectors on this scope.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * disconnect reads this: when false it asks every socket to disconnect, and when true it only
     * resets the flag to false.
     */
    internal val isConnect = MutableStateFlow(false)

    /**
     * Mutable backing list; outside code sees only the read-only rtSockets view below.
     */
    internal val _rtSockets = MutableStateFlow<List<RTSocket>>(emptyList())
    internal val rtSockets: StateFlow<List<RTSocket>> = _rtSockets

    // 계정별 Mutex 를 반환함 (없으면 생성)
    internal val mutex: (AccountId) -> Mutex

    init {
        // The map is captured only by the lambda, so Mutex instances can be reached only through
        // mutex; once an account has an entry, later calls return that same Mutex.
        val map = ConcurrentHashMap<AccountId, Mutex>()
        mutex = { accountId -> map.getOrPut(accountId) { Mutex() } }

        scope.launch {
            // The lifecycle is read on the main thread. A state maps to true only for STARTED or
            // RESUMED.
            val backgroundDetector = withContext(Dispatchers.Main) {
                ProcessLifecycleOwner.get().lifecycle.currentStateFlow
                    .map { it.isAtLeast(Lifecycle.State.STARTED) }
            }
            // In the foreground this connects at once; in the background it disconnects once no
            // voice chat is running.
            backgroundDetector
                .transformLatest(ConnectStateFlatMapper(this@RTConnector))
                .distinctUntilChanged()
                .collectLatest(ConnectStateHandler(this@RTConnector))
        }

        scope.launch {
            retry(Long.MAX_VALUE, ConnectionSyncJob(this@RTConnector))
        }

        // 소켓마다 /user 채널을 미리 생성
        scope.launch {
            // userChannel is read only for its side effect, and the value is dropped. collect()
            // never returns because a StateFlow never completes.
            rtSockets.onEach { sockets ->
                sockets.forEach { socket -> socket.userChannel }
            }.collect()
        }
    }

    /**
     * Same as awaitConnectSocket, but the socket it returns is dropped.
     */
    suspend fun awaitConnect(accountId: AccountId) {
        awaitConnectSocket(accountId)
    }

    suspend fun awaitConnectConvoChannel(
        accountId: AccountId,
        convoId: Long
    ): RTConversationService {
        // Fast path with no suspension. The second lookup throws IllegalStateException if the
        // socket is gone again by the time awaitConnect returns.
        val socket = findSocket(accountId) ?: run {
            awaitConnect(accountId)
            findSocket(accountId) ?: error("can't find socket $accountId")
        }

        return socket.awaitConnectConvoChannel(convoId).api
    }

    suspend fun awaitConnectSocket(accountId: AccountId): RTSocket {
        // 소켓 연결을 요청하고, 해당 계정의 소켓이 생길 때까지 대기함
        scope.launch {
            // Launched in the connector's scope rather than the caller's, so the request keeps
            // running even if the awaiting caller is cancelled.
            ConnectRequest(this@RTConnector, accountId).connect()
        }
        // A StateFlow replays its current list, so an existing socket is returned at once. If no
        // socket for the account ever appears, this suspends forever.
        return rtSockets.mapNotNull { sockets ->
            sockets.find { rtSocket ->
                rtSocket.accountId == accountId
            }
        }.first()
    }

    /**
     * accountId 에 해당하는 소켓을 찾음
     */
    fun findSocket(accountId: AccountId): RTSocket? {
        // Snapshot read. When two sockets share an accountId, the first one in list order wins.
        return rtSockets.value.find {
            it.accountId == accountId
        }
    }

    /**
     * /user 채널 서비스 객체를 반환함
     */
    suspend fun userChannel(accountId: AccountId): RTUserService {
        return (findSocket(accountId) ?: run {
            awaitConnect(accountId)
            findSocket(accountId) ?: error("can't find socket $accountId")
        }).userChannel.api
    }

    /**
     * 포어의 accountId 에 대한 채널 수신
     */
    fun <T> observeActiveUserChannel(
        transform: (accountId: AccountId, userService: RTUserService) -> Flow<T>
    ): Flow<T> {
        // With no distinctUntilChanged, any change to the socket list restarts transform, even for
        // the same socket. If the foreground account has no socket, filterNotNull leaves the
        // previous inner flow running.
        return rtSockets.combine(lazyAccountRepository.get().observeForegroundAccountId()) { sockets, accountId ->
            sockets.find { socket -> socket.accountId == accountId }
        }.filterNotNull().flatMapLatest { socket ->
            transform.invoke(socket.accountId, socket.userChannel.api)
        }
    }

    /**
     * /user 관련 통합 로직 입니다.
     */
    fun <T> observeMergedUserChannel(
        transform: (accountId: AccountId, userService: RTUserService) -> Flow<T>
    ): Flow<Pair<AccountId, T>> {
        // Each new list cancels every inner flow and restarts transform for all sockets. For
        // sockets A and B, values arrive interleaved as (A, x) and (B, y). An empty list yields no
        // values.
        return rtSockets.flatMapLatest {
            it.map { socket ->
                transform.invoke(socket.accountId, socket.userChannel.api).map { data ->
                    socket.accountId to data
                }
            }.merge()
        }
    }

    fun disconnect() {
        // When the flag is already false, each socket's disconnect runs in its own coroutine, so
        // one slow socket does not hold up the others.
        if (isConnect.value.not()) {
            rtSockets.value.forEach {
                scope.launch {
                    requestDisconnect(it)
                }
            }
        } else {
            isConnect.value = false
        }
    }

    suspend fun removeSocket(socket: RTSocket) = SocketRemoval(this, socket).remove()

    suspend fun requestDisconnect(socket: RTSocket) = SocketDisconnect(this, socket).disconnect()

    /**
     * accountId 소켓의 연결 상태
     */
    fun socketStatus(accountId: AccountId): Flow<SocketStatus> =
        RTConnectorSocketStatusFlow(rtSockets, accountId).filterNotNull().flatMapLatest { socket ->
            socket.webSocketSocketStatus.map { it.second }
        }

    /**
     * /space 관련 통합 로직 입니다.
     */
    fun <T> observeMergedSpaceChannel(block: suspend RTSpaceService.() -> Flow<T>): Flow<Pair<AccountId, T>> =
        rtSockets.flatMapLatest { sockets ->
            sockets.map { socket -> SpaceChannelMappedFlow(socket.spaceChannel.api.block(), ::Pair, socket) }.merge()
        }
}
