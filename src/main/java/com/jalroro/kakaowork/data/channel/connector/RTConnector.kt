package com.jalroro.kakaowork.data.channel.connector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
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
    private val rtSocketFactory: RTSocket.Factory,
    private val lazyAccountRepository: Lazy<AccountRepository>,
    private val lazyVoiceChatRepository: Lazy<VoiceChatRepository>
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val isConnect = MutableStateFlow(false)

    /**
     * Sockets are only appended here and never removed. The per-account lock keeps at most one
     * socket per AccountId.
     */
    private val _rtSockets = MutableStateFlow<List<RTSocket>>(emptyList())
    internal val rtSockets: StateFlow<List<RTSocket>> = _rtSockets

    // 계정별 Mutex 를 반환함 (없으면 생성)
    private val mutex: (AccountId) -> Mutex

    init {
        val map = ConcurrentHashMap<AccountId, Mutex>()
        // getOrPut on a ConcurrentHashMap gives racing callers the same Mutex per account. Entries
        // are never removed.
        mutex = { accountId -> map.getOrPut(accountId) { Mutex() } }

        scope.launch {
            // The lifecycle flow is obtained on the main thread; collection stays on this IO
            // scope.
            val backgroundDetector = withContext(Dispatchers.Main) {
                ProcessLifecycleOwner.get().lifecycle.currentStateFlow
                    .map { it.isAtLeast(Lifecycle.State.STARTED) }
            }
            // In the foreground this forces isConnect to true. In the background it re-emits
            // isConnect's own value, so the flag keeps whatever it already holds.
            backgroundDetector
                .flatMapLatest { isForeground ->
                    if (isForeground) flowOf(true) else isConnect
                }
                .distinctUntilChanged()
                .collectLatest { isConnect.value = it }
        }

        scope.launch {
            retry(Long.MAX_VALUE) {
                scope.launch {
                    isConnect.value = true
                }
            }
        }

        // 소켓마다 /user 채널을 미리 생성
        scope.launch {
            // Runs again on every list change, touching userChannel on old and new sockets alike.
            rtSockets.onEach { sockets ->
                sockets.forEach { socket -> socket.userChannel }
            }.collect()
        }
    }

    suspend fun awaitConnect(accountId: AccountId) {
        awaitConnectSocket(accountId)
    }

    suspend fun awaitConnectConvoChannel(
        accountId: AccountId,
        convoId: Long
    ): RTConversationService {
        val socket = findSocket(accountId) ?: run {
            awaitConnect(accountId)
            findSocket(accountId) ?: error("can't find socket $accountId")
        }

        return socket.awaitConnectConvoChannel(convoId).api
    }

    suspend fun awaitConnectSocket(accountId: AccountId): RTSocket {
        // 소켓 연결을 요청하고, 해당 계정의 소켓이 생길 때까지 대기함
        scope.launch {
            // The check runs under the lock so concurrent calls for one account create only one
            // socket. Launching on scope lets creation finish even if the caller is cancelled.
            mutex(accountId).withLock {
                if (findSocket(accountId) == null) {
                    // The socket is opened on the account's own space.
                    val spaceId = lazyAccountRepository.get().getAccount(accountId)?.space?.id ?: return@withLock
                    val socket = rtSocketFactory.create(accountId, spaceId)
                    _rtSockets.update { it + socket }
                }
            }
        }
        // Returns at once if the socket already exists; otherwise suspends until it is added.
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
        // combine re-emits on any list change, so transform restarts even when the foreground
        // account's socket is unchanged.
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
        // Each list change cancels every running transform and restarts one per socket.
        return rtSockets.flatMapLatest {
            it.map { socket ->
                transform.invoke(socket.accountId, socket.userChannel.api).map { data ->
                    socket.accountId to data
                }
            }.merge()
        }
    }

    fun disconnect() {
        // The first call while connected only clears the flag. Sockets are disconnected only when
        // the flag is already false, and they stay in the list.
        if (isConnect.value.not()) {
            rtSockets.value.forEach {
                scope.launch {
                    it.disconnect("logout")
                }
            }
        } else {
            isConnect.value = false
        }
    }
}
