package io.teltevio.flashsync

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.MultipartReader
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * One connection holds a long-lived down channel for server messages and posts events to eventUrl.
 * Uncaught coroutine errors go to errorHandler, and the SupervisorJob keeps one failure from
 * cancelling the others.
 */
class Connection(
    val sid: String,
    internal val downChannelUrl: HttpUrl,
    private val eventUrl: HttpUrl,
    internal val accountInfo: FlashSync.AccountInfo,
    internal val logger: FlashSync.Logger,
    internal val errorHandler: (Throwable) -> Unit,
) : CoroutineScope {

    /**
     * Connection state and server messages as seen by listeners of the down channel.
     */
    sealed class DownChannelEvent {
        object OnConnected : DownChannelEvent()
        object OnDisconnected : DownChannelEvent()
        data class OnMessage(val value: InstructionData) : DownChannelEvent()
    }

    // All coroutines of a connection run on its own single thread
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher() +
            CoroutineExceptionHandler { _, throwable -> errorHandler(throwable) }

    /**
     * The interceptor adds account headers to every request, including the down channel.
     * accountInfo is read anew on each request.
     */
    internal val client = OkHttpClient()
        .newBuilder()
        .readTimeout(1, TimeUnit.HOURS) // the down channel stays open for a long time
        .connectionPool(ConnectionPool(10, 10, TimeUnit.MINUTES))
        .addInterceptor { chain ->
            val packageInfo = accountInfo.packageInfo
            val newRequest = chain.request()
                .newBuilder()
                .addHeader("TelteVio-Agent",
                    "KVS/1.0 (${packageInfo.platform}; ${packageInfo.platform}; -; AIID ${accountInfo.aiid}) " +
                        "${packageInfo.packageName}/${packageInfo.versionName}/${packageInfo.versionName} " +
                        "SDK/afs${packageInfo.versionName}")
                .addHeader("Authorization", "XBearer ${accountInfo.accessToken}")
                .addHeader("TelteVio-User", "AU ${accountInfo.au}")
                .addHeader("X-Anchor", "@@robin@@")
                .build()
            chain.proceed(newRequest)
        }
        .build()

    /**
     * Shared eagerly so the down channel opens when the Connection is built, and every listener
     * reads from one HTTP stream. flowOn(IO) keeps its blocking reads off the connection's single
     * thread.
     */
    internal val connectionFlow = connectDownChannel().flowOn(Dispatchers.IO).shareIn(this, SharingStarted.Eagerly)

    /**
     * Registers only after the first OnConnected. If registration fails or is cancelled,
     * RegistrationCanceled is sent under NonCancellable so it still goes out when this job or the
     * scope is cancelled.
     */
    internal val registerJob = launch {
        connectionFlow.filterIsInstance<DownChannelEvent.OnConnected>().first()
        try {
            exec(RegistrationRequested(sid))
        }
        catch (e: Throwable) {
            launch(NonCancellable) { exec(RegistrationCanceled(sid)) }
            throw e
        }
    }

    /**
     * Sends RegistrationCanceled on the connection's thread without waiting. On completion the
     * scope is cancelled and the thread and HTTP client are released.
     */
    fun close(c : String) {
        logger.log("close $c ")
        launch { exec(RegistrationCanceled(sid)) }.invokeOnCompletion {
            logger.log("close completed ")
            cancel()
            client.dispatcher.cancelAll()
            client.dispatcher.executorService.shutdown()
            client.connectionPool.evictAll()
            (coroutineContext[ContinuationInterceptor] as? ExecutorCoroutineDispatcher)?.close()
        }
    }

    inner class Path(val path: String) {
        val connection: Connection get() = this@Connection

        /**
         * Marks the data at this path as ephemeral.
         */
        fun setEphemeral() {
            // The Job is not returned, so the caller cannot await or observe the result.
            launch { setEphemeralBlock(this@Path).invoke(this) }
        }

        /**
         * Deletes the data at this path.
         * @exception FailureException
         */
        fun delete() = async(block = deleteBlock(this))

        /**
         * Reads the current data at this path on the connection's thread.
         * @exception FailureException
         */
        suspend fun getValue() = async(block = getValueBlock(this)).await() as ApplyEvent

        /**
         * Sends a babble message on the topic at this path.
         */
        fun setBabble(value: Map<String, Any>) = async(block = setBabbleBlock(this, value))

        /**
         * Leaves the topic at this path.
         */
        fun topicLefted() = async { with(TopicLeftedHandler(this@Path)) { invoke() } }

        /**
         * Add a listener for the value at this path: the current value first, then a fresh read on
         * every [UpdateData] of this path. A missing value is an empty map. To remove a listener
         * created in this method, cancel the coroutine collecting the flow.
         *
         * @param onCancelled Callback invoked if this listener is removed due to some other error
         * @exception FailureException
         */
        fun valueEvents(
            onCancelled: ((Throwable) -> Unit)?,
        ): Flow<Map<String, Any?>> {
            // Merges the initial fetch with live updates. distinctUntilChanged drops a value equal
            // to the one just emitted.
            return ValueEventsMap(
                merge(flow(initialValueBlock(this)), ConnectionPathReadFlow(subscribeUpdateData(onCancelled), this@Connection, this))
            )
                .distinctUntilChanged()
                .catch { with(ValueEventsErrorHandler(onCancelled)) { invoke(it) } }
        }

        /**
         * Watch for topics received on this path: the topic is entered when collection starts and
         * left when it ends.
         * @throws FailureException
         */
        private fun subscribeTopic(): Flow<ListenTopic<*>> =
            TopicFilterFlow(ConnectionTopicFlow(OnMessageFilterFlow(connectionFlow)).shareIn(this@Connection, SharingStarted.WhileSubscribed()), this)
                .onStart { with(SubscribeTopicEnter(this@Path)) { invoke() } }
                .onCompletion { with(SubscribeTopicLeave(this@Path)) { invoke(it) } }

        /**
         * Watch for chat topics on this path.
         */
        @Suppress("UNCHECKED_CAST")
        fun subscribeChat() = ChatInstanceFlow(ChatFilterFlow(subscribeTopic())) as Flow<ListenTopic<Chat>>

        /**
         * Watch for order topics on this path.
         */
        @Suppress("UNCHECKED_CAST")
        fun subscribeOrder() = OrderInstanceFlow(OrderFilterFlow(subscribeTopic())) as Flow<ListenTopic<*>>

        /**
         * Watch for updated data for this path.
         *
         * Watch for updated data set for this path. Callback will be set as onCancelled when notification is unsubscribed due to some other errors.
         * @param onCancelled Callback invoked if this listener is removed due to some other error
         * @throws FailureException
         */
        fun subscribeUpdateData(
                onCancelled: ((Throwable) -> Unit)?,
        ): Flow<UpdateData> =
                SubscribeUpdateDataFilter(
                    ConnectionUpdateFlow(OnMessageFilterFlow(connectionFlow))
                        .shareIn(this@Connection, SharingStarted.WhileSubscribed())
                        .onStart { with(SubscribeUpdateDataRequest(this@Path)) { invoke() } },
                    this,
                )
                        .catch { with(SubscribeUpdateDataErrorHandler(onCancelled)) { invoke(it) } }
    }

    suspend infix fun exec(data: EventData): ApplyEvent {
        // Every EventData class must carry an EventType annotation; first() throws
        // NoSuchElementException otherwise.
        val type = data.javaClass.annotations.first { it is EventType } as EventType
        // The header id and the body id are two separate random UUIDs.
        val header = Header("Vendor.Teltevio.FlashSync.${type.value}", UUID.randomUUID().toString())
        val body = Event(header, Body("kep/_/${UUID.randomUUID()}", data))
        val event = RequestBody(body)

        val json = GSON.toJson(event)
        val request = Request.Builder()
            .url(eventUrl)
            .post(
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("metadata", null, json.toRequestBody(CONTENT_TYPE_JSON))
                    .build()
            )
            .build()
        // Returns the ApplyEvent of the first multipart part. Any other reply type is thrown as an
        // exception.
        return client.newCall(request).awaitResponse().handleResponse(request, body, json)
    }

    private suspend fun Response.handleResponse(request: Request, event: Event<EventData>, jsonBody: String) =
            when (headers["Content-Type"]?.toMediaType()?.type) {
                "multipart" -> {
                    // The multipart body is read on IO because MultipartReader blocks.
                    withContext(Dispatchers.IO) {
                        execBody(this@handleResponse, event, jsonBody).also {
                            logger.log("exec result ${code} ${event.header.messageId} ${it}")
                        }
                    }
                }
                else -> {
                    // A body that parses to null, such as an empty one, leads to
                    // IllegalArgumentException instead of FailureException.
                    val failure = use { body?.let {
                        GSON.fromJson<Failure>(it.charStream(), object : TypeToken<Failure>() {}.type)
                    } }

                    if (failure != null) {
                        throw FailureException(code, failure, request)
                    }
                    else {
                        throw IllegalArgumentException("Unexpected response : ${this@handleResponse}")
                    }

                }
            }

    internal fun log(logger: FlashSync.Logger, message: String, throwable: Throwable) {
        // Stack frames are joined as "\n  at " lines after the message.
        val stackTrace = throwable.stackTrace.joinToString("\n  at ")
        logger.log(message + " : " + throwable.toString() + "\n" + stackTrace)
    }

    /**
     * Reconnects at once, with no delay, after each closed stream or non-200 reply, emitting
     * OnDisconnected each time. Only an exception from the call itself ends the flow, and shareIn
     * then hands it to errorHandler.
     */
    private fun connectDownChannel() = flow<DownChannelEvent> {
        while (true) {
            logger.log("connectDownChannel")
            val request = Request.Builder()
                .url(downChannelUrl)
                .header("Accept", "multipart/mixed")
                .build()

            val response = try {
                logger.log("downChannel onOpen1")
                client.newCall(request).awaitResponse()
            }
            catch (e: Exception) {
                logger.log("connectDownChannel exception")
                log(logger,"connectDownChannel exception2" + downChannelUrl.toString(), e)
                logger.log("connectDownChannel exception3 " + downChannelUrl.toString()  + " " + e.message)

                logger.log("connectDownChannel cause " + e.cause)

                throw e
            }


            logger.log("downChannelb received ${downChannelUrl} ${response.code}")

            // A non-200 reply is reported through errorHandler rather than thrown, so the loop
            // keeps retrying.
            if (response.code != 200) {
                logger.log("downChannel error")
                when (response.body?.contentType()?.subtype) {
                    "json" -> {
                        val error = response.body?.string()
                        if (!error.isNullOrEmpty()) {
                            // The error body is expected as a JSON object whose "error" key holds
                            // the Failure; other shapes are only logged or ignored.
                            val type: Type = object : TypeToken<Map<String, Failure>>() {}.type
                            val failureMap: Map<String, Failure> = GSON.fromJson(error, type)
                            val failure = failureMap["error"]
                            if (failure != null) {
                                val exception = FailureException(response.code, failure, request)
                                logger.log("onOpen error : $failure")
                                errorHandler(exception)
                            }
                        }
                    }
                    else -> {
                        logger.log("railure ${response.body}")
                    }
                }
            } else {
                logger.log("downChannel success")
                emit(DownChannelEvent.OnConnected)

                response.body?.let {
                    val reader = MultipartReader(it)

                    coroutineScope {
                        while (true) {
                            logger.log("downChannel read channel")

                            // A null part means the server ended the multipart stream.
                            val part = reader.nextPart() ?: break // end of channel

                            logger.log("downChannel emit ${part.headers} ${part.body}")
                            val body = part.readBodyString { cause -> cause?.let(errorHandler) }
                            logger.log("downChannel emit2 ${part.body}")

                            if (body != null) {
                                val instructionData = GSON.fromJson(body, InstructionData::class.java)

                                logger.log("downChannel message recv $body")

                                emit(DownChannelEvent.OnMessage(instructionData))
                            }
                        }
                    }
                } ?: Unit
            }

            response.close()
            emit(DownChannelEvent.OnDisconnected)
        }
    }

    /**
     * The blocking UTF-8 read runs on a separate IO coroutine. On cancellation only onCancellation
     * is called with the cause.
     */
    private suspend fun MultipartReader.Part.readBodyString(onCancellation: (Throwable?) -> Unit) =
            suspendCancellableCoroutine<String> { continuation ->
                continuation.invokeOnCancellation(onCancellation)
                GlobalScope.launch(Dispatchers.IO) {
                    val text = try { body.readUtf8() } catch (e: IOException) { continuation.resumeWithException(e); return@launch }
                    logger.log("read body : $text")
                    continuation.resume(text)
                }
            }

    companion object {
        /**
         * Content type of the "metadata" form part in each event request.
         */
        val CONTENT_TYPE_JSON = "application/json".toMediaType()
    }
}

fun Connection.connectDownChannel() = flow<Connection.DownChannelEvent> {
    // Remaining connection attempts; reset to the full count whenever a connection is made
    var retryCount = 50
    while (retryCount > 0) {
        val request = Request.Builder().url(downChannelUrl).build()
        client.newCall(request).awaitResponse().use { response ->
            retryCount = 50
            // This is emitted for every response, including non-multipart failure responses.
            emit(Connection.DownChannelEvent.OnConnected)
            try {
                val body = response.body
                val type = response.headers["Content-Type"]?.toMediaType()
                if (type?.type == "multipart") {
                    requireNotNull(body).use { responseBody ->
                        val reader = runInterruptible { MultipartReader(responseBody) }
                        // The sequence ends when nextPart() returns null at the closing boundary,
                        // so parts are emitted one by one as they arrive.
                        generateSequence { reader.nextPart() }.forEach {
                            val partType = it.headers["Content-Type"]?.toMediaType()
                            if (partType?.subtype == "json") {
                                val data =
                                    GSON.fromJson<InstructionData>(
                                        readBodyString(it) { logger.log(response.toString()) },
                                        object : TypeToken<InstructionData>() {}.type)
                                emit(Connection.DownChannelEvent.OnMessage(data))
                            } else {
                                // This exception is caught below and ends only the current
                                // response; the loop then opens a new request.
                                throw FlashSyncException("Unexpected part type : $partType")
                            }

                        }
                    }
                } else {
                    val data = body?.charStream()
                        ?.let {
                            GSON.fromJson<Failure>(it, object : TypeToken<Failure>() {}.type)
                        } ?: throw IllegalArgumentException("Unexpected response : $response")
                    val failure = FailureException(response.code, data, request)
                    log(logger, "response invalid", failure)
                    logger.log(response.toString())
                    logger.log(body?.string().toString())
                }
            } catch (e: IOException) {
                log(logger, "DOWNCHANNEL", e)
            } catch (e: FlashSyncException) {
                log(logger, "DOWNCHANNEL", e)
            }
        }
        retryCount--
    }
    emit(Connection.DownChannelEvent.OnDisconnected)

}
