/*
 * Keeps one authenticated realtime WebSocket for an account and space, and runs Phoenix-style
 * channels over it. A collector combines the connect request with network state, then starts or
 * cancels a connect job that builds an encrypted request, opens the socket and retries with
 * delays. The open socket is published in a state flow. Outgoing envelopes pass through an
 * unlimited send channel drained by a loop bound to the current socket. Incoming text becomes
 * envelopes that are routed by topic and join ref to the PhxChannelKeeper instances registered in
 * phxChannels. Each keeper turns a service interface into a proxy whose methods expose push flows
 * or send a request and suspend until the matching reply.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import android.net.Uri
import android.os.SystemClock
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.internal.NetworkStatus
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import com.jalroro.kakaowork.data.source.remote.OAuthRefresher
import com.jalroro.kakaowork.data.source.remote.model.CipheredRequest
import com.jalroro.kakaowork.data.source.remote.model.CipheredResponse
import com.jalroro.kakaowork.data.source.remote.model.ConvoCipheredRequest
import com.jalroro.kakaowork.data.source.remote.model.EmptyPayload
import com.jalroro.kakaowork.data.source.remote.model.RTErrorResp
import com.jalroro.kakaowork.data.source.remote.model.RTPayload
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.e3.genSecret
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTConversationService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import org.spongycastle.jce.provider.BouncyCastleProvider
import timber.log.Timber
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.security.PublicKey
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.random.Random
import kotlin.reflect.jvm.javaType
import kotlin.reflect.jvm.kotlinFunction
import kotlin.time.Duration.Companion.milliseconds

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class RTSocket @AssistedInject constructor(
    private val objectMapper: ObjectMapper,
    private val secretGarden: SecretGarden,
    private val headerProvider: HeaderProvider,
    private val lazyConversationRepository: Lazy<ConversationRepository>,
    private val lazyAccountRepository: Lazy<AccountRepository>,
    private val lazyEndPointProvider: Lazy<EndPointProvider>,
    internal val lazyOAuthRefresher: Lazy<OAuthRefresher>,
    private val publicKey: PublicKey,

    @Assisted val accountId: AccountId,
    @Assisted val spaceId: Long
) {

    /**
     * OkHttp's own retry is off, so a failed connect surfaces at once and startConnect's loop
     * decides when to try again.
     */
    private val httpClient = OkHttpClient.Builder().retryOnConnectionFailure(false).build()

    @AssistedFactory
    interface Factory {
        fun create(
            accountId: AccountId,
            spaceId: Long,
        ): RTSocket

    }

    /**
     * Replaced by createRequest on every connect attempt and read at use time by the keepers, so
     * reading it before the first attempt throws UninitializedPropertyAccessException.
     */
    private lateinit var secret: ByteArray

    /**
     * Keepers that the receive loop may route to. Every access synchronizes on the list itself,
     * and iteration works on a copy taken under the lock.
     */
    private val phxChannels = ArrayList<PhxChannelKeeper<*>>()

    /**
     * Shared by join refs, request refs and heartbeats, so refs are unique within this socket;
     * incrementAndGet makes the first ref "2".
     */
    private val refNo = AtomicInteger(1)

    /**
     * Shared empty object payload for leave and heartbeat envelopes.
     */
    private val emptyNode = objectMapper.createObjectNode()

    /**
     * One channel per topic. joinJsonNode is called again on every join, so the payload can
     * reflect current data.
     */
    inner class PhxChannelKeeper<T : Any>(
        c: Class<T>,
        val topic: String,
        val joinJsonNode: suspend () -> JsonNode
    ) {
        // Default join payload is an object whose "pc" field holds spaceId.
        constructor(clazz: Class<T>, topic: String) :
                this(clazz, topic, {
                    objectMapper.createObjectNode().also {
                        it.put("pc", spaceId)
                    }
                })

        // Parent of this keeper's coroutines. Cancelling it stops the socket collector in init, so
        // no later socket rejoins this keeper. As a supervisor, a failing child does not cancel
        // its siblings.
        internal val job = SupervisorJob()
        private val scope = CoroutineScope(job + Dispatchers.IO)
        // Removes this exact instance, compared by identity, and stops at the first match. It does
        // not cancel job; callers that want the keeper gone do that.
        internal fun onClose() {
            state.value = ChannelState.CLOSED
            synchronized(phxChannels) {
                val i = phxChannels.iterator()
                while (i.hasNext()) {
                    if (i.next() === this) {
                        i.remove()
                        return
                    }
                }
            }
        }

        // The keeper stays registered and its job keeps running, so the next socket that opens
        // triggers a rejoin.
        internal fun onError(cause: String) {
            Timber.tag("RTSocket").w("$this error $cause")
            state.value = ChannelState.ERROR
        }

        // For example "RTSocket$PhxChannelKeeper@1a2b:[space:7]", keeping only the text after the
        // last dot of the default identity string.
        override fun toString(): String {
            return "${super.toString().split(".").last()}:[$topic]"
        }

        // event name of each @Event method -> payload type of its return value
        private val eventTypeMap = buildMap {
            // Each annotated method must return a parameterized type, such as a flow of payloads,
            // or the cast fails. If two methods name the same event, the one seen later wins.
            c.methods.forEach {
                val event = it.annotations.filterIsInstance<Event>().firstOrNull()
                event?.let { event ->
                    val actual =
                        (it.genericReturnType as ParameterizedType).actualTypeArguments.first()
                    put(event.value, actual)
                }
            }
        }

        // One flow per event. Replay 1 gives a new subscriber the last push, and DROP_OLDEST means
        // emit never suspends.
        private val relay = eventTypeMap.mapValues {
            MutableSharedFlow<Any>(
                replay = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
        }

        // Fixed for the keeper's lifetime and reused on every rejoin. The receive loop compares
        // envelope join refs with it to tell apart keepers that share a topic.
        internal val joinRef = makeRef()

        internal val state = MutableStateFlow(ChannelState.READY)

        // Collects every phx_reply routed to this channel. Waiters scan it for their own ref.
        internal val replyFlow =
            MutableStateFlow(emptyList<Envelope>())

        // Methods with @Event return their relay flow directly. Any other method is treated as a
        // suspend function whose last argument is the continuation, and it must carry @Pull or
        // @Send.
        @Suppress("UNCHECKED_CAST")
        internal val api = Proxy.newProxyInstance(
            c.classLoader,
            arrayOf(c)
        ) { _, method, args ->
            val event = method.getAnnotation(Event::class.java)
            if (event != null) {
                relay[event.value]
            } else {
                // The request waits until the channel state satisfies the joined predicate, so
                // calls made before a join stay pending.
                callSuspend(args) { arguments ->
                    state.first { PhxRequestJoinedPredicate()(it) }
                    // @Pull reads the reply's "response" as the return type; @Send only waits for the reply.
                    val pull = method.getAnnotation(Pull::class.java)
                    val event = pull?.value ?: method.getAnnotation(Send::class.java).value
                    // copyOfRange drops the trailing continuation, and createRequestJson uses only
                    // the first remaining argument.
                    val reply = send(event, createRequestJson(arguments.copyOfRange(0, arguments.size - 1)))
                    // An error reply is parsed as RTErrorResp and thrown as NeroError tagged with
                    // the event name. callSuspend hands it to the caller as a failure.
                    if (reply.getResponseStatus() == "error") {
                        val error = objectMapper.treeToValue(reply.payload, RTErrorResp::class.java).body.error
                        throw NeroError(event, "rt channel", error.code, error.message ?: "")
                    }
                    if (pull == null) Unit else {
                        // The declared Kotlin return type must resolve to a plain Class.
                        // DecryptAble results decrypt through mySecretGarden, and CipheredResponse
                        // results decrypt with the session secret.
                        val returnType = method.kotlinFunction!!.returnType.javaType as Class<*>
                        when (val result = objectMapper.treeToValue(reply.payload["response"], returnType)) {
                            is DecryptAble -> result.decrypt(mySecretGarden)
                            is CipheredResponse -> result.decrypt(secret)
                            else -> result
                        }
                    }
                }
            }
        } as T

        init {
            scope.launch {
                synchronized(phxChannels) {
                    phxChannels.add(this@PhxChannelKeeper)
                }
                // This collects a StateFlow, so each newly opened socket triggers one join, and
                // joins run one after another: a new socket waits until the previous join returns,
                // at most 8 s.
                webSocket.filterNotNull().collect {
                    joinChannel()
                }
            }
            scope.launch {
                state.collect {
                    Timber.tag("RTSocket").d("${this@PhxChannelKeeper} state $it")
                }
            }
        }

        // resumes the proxy call's continuation with the result of block
        private fun callSuspend(args: Array<Any?>, block: suspend (Array<Any?>) -> Any?): Any {
            // Returning COROUTINE_SUSPENDED makes the suspend caller wait for resumeWith.
            // runCatching turns exceptions, including timeouts, into a failed resume. The caller's
            // context is added after Dispatchers.IO, so its dispatcher, if it has one, is used,
            // and its job is the parent.
            val continuation = args.lastOrNull() as Continuation<Any?>
            CoroutineScope(continuation.context).launch(Dispatchers.IO + continuation.context) {
                continuation.resumeWith(runCatching { block(args) })
            }
            return COROUTINE_SUSPENDED
        }

        // No argument means EmptyPayload. A ConvoCipheredRequest is encrypted with the
        // conversation's secret and the session secret, and a CipheredRequest only with the
        // session secret. Writing to a string and reading it back turns any payload object into a
        // JsonNode.
        private suspend fun createRequestJson(args: Array<Any?>?): JsonNode {
            val request = args?.takeIf { it.isNotEmpty() }?.get(0) ?: EmptyPayload()
            val secret = secret
            val payload = if (request is ConvoCipheredRequest) {
                val convoSecret = secretGarden.getConvoSecret(accountId, request.convoId)
                request.encrypt(convoSecret, secret)
            } else if (request is CipheredRequest) {
                request.encrypt(secret)
            } else {
                request
            }
            return objectMapper.readTree(objectMapper.writeValueAsString(payload))
        }

        // sends the envelope and waits for the reply with the same ref
        private suspend fun send(event: String, payload: JsonNode): Envelope {
            // Each request gets a fresh ref. The 5 s timeout covers both queuing and waiting for
            // the reply, and a TimeoutCancellationException reaches the caller. The matched reply
            // is not removed from replyFlow.
            val ref = makeRef()
            val envelope = Envelope(topic, event, payload, ref, joinRef)
            return withTimeout(5000L) {
                sendChannel.send(envelope)
                replyFlow.map { replies -> replies.firstOrNull { it.ref == ref } }
                    .filterNotNull()
                    .first()
            }
        }

        private suspend fun joinChannel() {
            // A keeper dropped by a disconnect registers again before it rejoins, as the join
            // action of the split-out build does: the receive loop routes replies only to these.
            synchronized(phxChannels) { if (!phxChannels.contains(this)) phxChannels.add(this) }
            // runCatching swallows the 8 s timeout and other failures, which leaves state as it
            // was.
            runCatching {
                withTimeout(8000L) {
                    // Drops the reply to an earlier join. Otherwise, after a reconnect, the old
                    // reply with the same joinRef would satisfy first() at once.
                    replyFlow.update { replies -> replies.filter { it.ref != joinRef } }
                    sendChannel.send(Envelope(topic, "phx_join", joinJsonNode(), joinRef, joinRef))
                    // A non-error reply with joinRef marks the channel JOINED.
                    val reply = replyFlow.map { replies -> replies.firstOrNull { it.ref == joinRef } }
                        .filterNotNull()
                        .first()
                    if (reply.getResponseStatus() == "error") {
                        state.value = ChannelState.ERROR
                    } else {
                        ChannelState.JOINED.also { state.value = it }
                    }
                }
            }
        }

        internal suspend fun leaveChannel() {
            // A channel already in a disconnected state sends nothing. Otherwise it is removed
            // only after the server answers the leave. Either way its scope ends, so no later
            // socket rejoins it.
            if (ChannelState.DISCONNECTED_STATES.contains(state.value)) {
                Timber.tag("RTSocket").w("leaveChannel: not joined channel")
                job.cancel()
                return
            }
            runCatching {
                // Waits up to 5 s for the server's reply; only a successful reply unregisters the
                // keeper through onClose.
                send("phx_leave", emptyNode)
            }.onFailure {
                Timber.tag("RTSocket").w(it, "$this leaveChannel")
            }.onSuccess {
                onClose()
            }
            job.cancel()
        }

        // Any failure is logged and swallowed, so one bad push never stops the shared receive
        // loop.
        internal suspend fun onPushReceived(envelope: Envelope) {
            try {
                // An event not declared by any @Event method is logged and dropped.
                val eventType = eventTypeMap[envelope.event] ?: run {
                    Timber.w("websocket push ignored : $envelope")
                    return
                }

                val payload: Any = objectMapper.treeToValue(envelope.payload, eventType as Class<*>)
                val decrypted = if (payload is DecryptAble) {
                    payload.decrypt(mySecretGarden)
                } else if (payload is CipheredResponse) {
                    payload.decrypt(secret)
                } else {
                    payload
                }

                // A decoded value that is not an RTPayload throws here and is logged by the catch
                // below.
                require(decrypted is RTPayload)

                val flow = relay[envelope.event] ?: return
                flow.emit(decrypted)

            } catch (e: Throwable) {
                Timber.w(e)
            }
        }

    }

    /**
     * A rendezvous channel read through receiveAsFlow, so with several collectors each event goes
     * to only one of them.
     */
    internal val eventChannel = Channel<RTSocketEvent>()
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * count is how many binders share the conversation's channel.
     */
    data class CounterWithChannel(
        val count: Int,
        val channelKeeper: PhxChannelKeeper<RTConversationService>
    )

    /**
     * Emits the live map object itself, not a snapshot. Replay 1 with DROP_OLDEST lets tryEmit
     * always succeed.
     */
    internal val conversationChannelMapFlow: MutableSharedFlow<Map<Long, CounterWithChannel>> =
        MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    internal val conversationChannelMap = ConcurrentHashMap<Long, CounterWithChannel>()

    /**
     * Created on first access. Creation registers the keeper and joins at once if a socket is
     * already open, otherwise when one opens.
     */
    val userChannel by lazy {
        PhxChannelKeeper(RTUserService::class.java, "user:${accountId.value}")
    }

    val spaceChannel by lazy {
        PhxChannelKeeper(RTSpaceService::class.java, "space:$spaceId")
    }

    /**
     * Suspends with no timeout until an emitted map contains the id, then reads the current map.
     * If the entry was removed in between, it throws NoSuchElementException.
     */
    suspend fun awaitConnectConvoChannel(
        conversationId: Long
    ): PhxChannelKeeper<RTConversationService> {
        conversationChannelMapFlow.filter {
            it.containsKey(conversationId)
        }.first()
        return conversationChannelMap[conversationId]?.channelKeeper
            ?: throw NoSuchElementException("can't find convoChannel $conversationId")
    }

    /**
     * check throws IllegalStateException for ids of zero or below. Each call builds a new keeper
     * and does not add it to conversationChannelMap.
     */
    fun connectConversationChannel(conversationId: Long): PhxChannelKeeper<RTConversationService> {
        check(conversationId > 0)
        return PhxChannelKeeper(
            RTConversationService::class.java,
            "conversation:$conversationId",
        ) {
            // The join payload is rebuilt on each join. If the conversation is not found,
            // lastMessageId is null and is passed as is.
            val conversation =
                lazyConversationRepository.get().getConversation(accountId, conversationId)
            val lastMessageId = conversation?.lastMessageId
            runInterruptible {
                objectMapper.createObjectNode().put("s", lastMessageId)
            }
        }
    }

    /**
     * Drops one reference to the conversation's channel; the last one leaves the channel.
     */
    fun unbindConversationChannel(conversationId: Long) {
        synchronized(conversationChannelMap) {
            val channel = conversationChannelMap[conversationId] ?: return
            // With count 2 the entry drops to 1 and the channel stays joined. With count 1 it is
            // removed and the leave runs on a new IO scope, outside this socket's supervisorJob.
            if (channel.count > 1) {
                conversationChannelMap[conversationId] = channel.copy(count = channel.count - 1)
            } else {
                conversationChannelMap.remove(conversationId)
                CoroutineScope(Dispatchers.IO).launch { channel.channelKeeper.leaveChannel() }
            }
            // Emitting after every change lets awaitConnectConvoChannel check the map again.
            conversationChannelMapFlow.tryEmit(conversationChannelMap)
        }
    }

    /**
     * Whether a connection is wanted; init only connects while this and network state are both
     * true.
     */
    internal val orientedConnect = MutableStateFlow(false)

    /**
     * Unlimited, so send never suspends. Envelopes queued while no socket is open wait for the
     * drain loop of the next socket.
     */
    private val sendChannel = Channel<Envelope>(capacity = Channel.UNLIMITED)

    /**
     * Unlimited, so trySend from OkHttp's listener thread does not drop envelopes while the
     * channel is open.
     */
    private val receiveChannel = Channel<Envelope>(capacity = Channel.UNLIMITED)

    /**
     * Holds a socket only between that socket's onOpen and its close or failure.
     */
    private val webSocket = MutableStateFlow<WebSocket?>(null)

    private val socketStatus = MutableStateFlow<SocketStatus>(SocketStatus.Ready)

    /**
     * The first startConnect connects without delay and is timed for analytics; later ones start
     * with a random delay.
     */
    private var initialConnection = true

    /**
     * Needs a stored account, or requireNotNull throws IllegalArgumentException. It refreshes the
     * token, then creates a new session secret, encrypts it with RSA OAEP under the injected
     * public key, and sends it as the "s" query parameter beside the token and the time in Unix
     * seconds. An InterruptedException cause is rethrown unwrapped.
     */
    suspend fun createRequest(): Request = runCatching {
        val accountRepository = lazyAccountRepository.get()
        val account = requireNotNull(accountRepository.getAccount(accountId))
        withContext(Dispatchers.IO) {
            refreshTokenIfExpired(account)
        }
        secret = genSecret()
        // session secret encrypted with the server's public key
        val header = Cipher.getInstance("RSA/ECB/OAEPPadding", BouncyCastleProvider()).run {
            init(Cipher.ENCRYPT_MODE, publicKey)
            doFinal(secret)
        }.toEncodedString()

        val endpoints = lazyEndPointProvider.get().endpoints(account.space.id)
        val url = Uri.parse(endpoints.wss)
            .buildUpon()
            .appendQueryParameter("token", account.authToken.accessToken)
            .appendQueryParameter("pkv", "1")
            .appendQueryParameter("s", header)
            .appendQueryParameter("ts", "${System.currentTimeMillis() / 1000}")
            .toString()

        Request.Builder().apply {
            url(url)
            addHeader("User-Agent", headerProvider.userAgent())
            addHeader("x-kw-device", headerProvider.xKwDevice())
            addHeader("X-Accept-Language", Locale.getDefault().toLanguageTag())
            addHeader("x-kw-build", headerProvider.appInfoProvider.xKwBuildName())
        }.build()
    }.getOrElse { e ->
        val cause = e.cause
        if (cause is InterruptedException) {
            throw cause
        }
        throw e
    }

    fun connectWebSocket(request: Request): RealWebSocket {
        // Dropping pooled connections makes every attempt open a fresh connection.
        httpClient.connectionPool.evictAll()
        return httpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                this@RTSocket.webSocket.value = webSocket
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                receiveChannel.trySend(objectMapper.readValue(text, Envelope::class.java))
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // compareAndSet means a late close from an old socket A cannot clear a newer
                // socket B that is already published.
                this@RTSocket.webSocket.compareAndSet(webSocket, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                this@RTSocket.webSocket.compareAndSet(webSocket, null)
            }
        }) as RealWebSocket
    }


    private var connectingJob: Job? = null

    /**
     * Each attempt first waits delayElapsed. That is 0 ms on the first call and a random 1000–9999
     * ms later, then 10 s before every retry, and each attempt allows 10 s to open. Because tryCn
     * is post-decremented from 3, four attempts run in all before giving up.
     */
    private suspend fun startConnect() {
        Timber.tag("RTSocket").w("startConnect : ")
        val startConnect = if (initialConnection) {
            SystemClock.elapsedRealtime()
        } else null

        var delayElapsed = if (initialConnection) {
            initialConnection = false
            0L
        } else {
            Random.nextLong(1000, 10000)
        }

        val connectElapsed = 10 * 1000L

        // one attempt plus up to three retries while the coroutine is active
        var tryCn = 3
        var result: Result<Unit>
        do {
            result = kotlin.runCatching {
                Timber.tag("RTSocket").d("$this try to connect [$tryCn] $delayElapsed")
                delay(delayElapsed)
                delayElapsed = connectElapsed
                val connectingWebSocket = run {
                    connectWebSocket(createRequest())
                }
                awaitForConnect(connectingWebSocket, connectElapsed)
            }
        } while (result.isFailure && tryCn-- > 0 && currentCoroutineContext().isActive)

        if (result.isSuccess) {
            // startConnect is non-null only for the call that found initialConnection true, so
            // only that call reports elapsed time.
            startConnect?.let {
                val elapsed = SystemClock.elapsedRealtime() - startConnect
                Analytics.event(null, "Socket_Reconnect_Success", mapOf("elapsed_time" to elapsed))
            }
        } else if (currentCoroutineContext().isActive) {
            socketStatus.value = SocketStatus.ConnectionFailed
            startConnect?.let {
                val elapsed = SystemClock.elapsedRealtime() - startConnect
                Analytics.event(null, "Socket_Reconnect_Failed", mapOf("elapsed_time" to elapsed))
            }
        }
    }

    /**
     * Parent of the loops launched in init, so one failing loop does not cancel the others.
     */
    private val supervisorJob = SupervisorJob()

    /**
     * Emits the current pair whenever either the socket or the status changes.
     */
    val webSocketSocketStatus = combineTransform(webSocket, socketStatus) { webSocket, socketStatus ->
        emit(webSocket to socketStatus)
    }

    @Synchronized
    private fun makeRef(): String = refNo.incrementAndGet().toString()

    suspend fun awaitForConnect(
        socket: RealWebSocket,
        timeoutMillis: Long
    ) {
        // Waits until onOpen publishes this exact socket. On timeout or cancellation the socket is
        // cancelled before rethrowing, so a late open cannot publish an attempt that was
        // abandoned.
        try {
            withTimeout(timeoutMillis) {
                webSocket.filterNotNull().first { it === socket }
            }
        } catch (e: Throwable) {
            socket.cancel()
            throw e
        }
    }


    /**
     * Gives decryptable payloads this socket's account and space through lambdas.
     */
    internal val mySecretGarden = MySecretGarden(
        { accountId },
        { spaceId },
        secretGarden
    )


    fun requestConnect() {
        Timber.tag("RTSocket").d("$this requestConnect")
        // Only records the wish; init's collector connects once the network is also available.
        orientedConnect.value = true
    }

    fun requestDisconnect() {
        Timber.tag("RTSocket").d("$this requestDisconnect")
        // The copy is taken under the lock, so onClose, which locks the same list to remove
        // itself, runs outside the iteration. The keepers' jobs are not cancelled.
        synchronized(phxChannels) { phxChannels.toList() }.forEach {
            it.onClose()
        }
        synchronized(phxChannels) { phxChannels.clear() }
        orientedConnect.value = false
    }

    override fun toString(): String {
        return "${super.toString().split(".").last()}:[${accountId.value}]"
    }

    init {
        val scope = CoroutineScope(Dispatchers.IO + supervisorJob)
        scope.launch {
            webSocket.collect {
                Timber.d("${this@RTSocket}.webSocket : ${it?.request()?.url} ")
            }
        }
        scope.launch {
            socketStatus.collect {
                Timber.d("${this@RTSocket}.socketStatus : $it ")
            }
        }
        scope.launch {
            // Receives every socket value, null included.
            webSocket.collect(RTSocketImmediateDisconnectCollector(this@RTSocket))
        }
        scope.launch {
            val mapper = jacksonObjectMapper()
            // collectLatest cancels the drain loop of the old socket when the socket changes.
            // Envelopes still queued stay in sendChannel for the next socket, and a null socket
            // drains nothing.
            webSocket.collectLatest { socket ->
                socket ?: return@collectLatest
                for (envelope in sendChannel) {
                    socket.send(mapper.writeValueAsString(envelope))
                }
            }
        }
        scope.launch {
            // Phoenix heartbeat every 30 s while a socket is open, so the server keeps it.
            webSocket.collectLatest { socket ->
                socket ?: return@collectLatest
                while (true) {
                    delay(30000L)
                    // Heartbeats use topic "phoenix" and no join ref, so their replies match no
                    // keeper and are dropped by the routing filter.
                    sendChannel.send(Envelope("phoenix", "heartbeat", emptyNode, makeRef(), null))
                }
            }
        }
        scope.launch {
            // Example: keepers on one topic with joinRefs "4" and "9". A reply with joinRef "9"
            // reaches only the second, while a push without a joinRef reaches both.
            receiveChannel.consumeEach { envelope ->
                val channels = synchronized(phxChannels) { phxChannels.toList() }
                // channels of the envelope's topic; a close only reaches the channel it answers
                channels.filter { channel ->
                    channel.topic == envelope.topic &&
                            (envelope.joinRef == null || envelope.joinRef == channel.joinRef) &&
                            !(envelope.event == "phx_close" && envelope.ref != channel.joinRef)
                }.forEach { channel ->
                    when (envelope.event) {
                        "phx_close" -> {
                            channel.onClose()
                            // Cancelling the job stops this keeper from rejoining on later
                            // sockets.
                            channel.job.cancel()
                        }
                        "phx_error" -> channel.onError(envelope.toString())
                        "phx_reply" -> channel.replyFlow.update { it + envelope }
                        else -> channel.onPushReceived(envelope)
                    }
                }
            }
        }
        scope.launch {
            // The network state is debounced by 1.5 s so brief flaps do not restart the socket.
            // flatMapLatest pairs the decision with every socket change, so a dropped socket is
            // noticed while a connection is still wanted.
            combine(
                orientedConnect,
                NetworkStatus.connectState
                    .debounce(1500.milliseconds)
                    .distinctUntilChanged()
                    .onEach {
                        Timber.d("ConnectState $it")
                    }
            ) { connecting, connectState ->
                connecting && connectState
            }
                .distinctUntilChanged()
                .flatMapLatest { shouldConnect ->
                    webSocket.map { shouldConnect to it }
                }
                .collect { (shouldConnect, socket) ->
                    if (!shouldConnect) {
                        // Stops an attempt in progress and closes the open socket, if any.
                        connectingJob?.cancel()
                        socket?.cancel()
                    } else if (socket == null && connectingJob?.isActive != true) {
                        connectingJob = launch {
                            startConnect()
                        }
                    }
                }
        }
    }
}
