/*
 * Runs JSON-RPC over a WebRTC DataChannel by registering an observer that decodes each incoming
 * text message. Incoming Requests are pushed into a replaying shared flow. Incoming Responses
 * complete the waiter stored under the same id. The send method registers a CompletableDeferred
 * under the request id, writes the JSON as a text buffer and suspends until onMessage completes it
 * or the timeout fires. The waiting map is shared between the channel's callback thread and the
 * suspended callers.
 */
package io.teltevio.connectlive.jsonrpc

import io.teltevio.connectlive.utils.Logger
import java.util.Collections
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withTimeout
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.webrtc.DataChannel

private const val LOG_TAG = "JsonRpc-DataChannel"

fun DataChannel.createJsonRpcClient(peer: String): JsonRpcClient = object : JsonRpcClient, DataChannel.Observer {

    // Keeps the last 128 requests for late collectors, and a 129th drops the oldest, so tryEmit
    // never fails.
    override val notifications = MutableSharedFlow<Request>(
        replay = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    // Maps request id to its pending waiter, and is synchronized because onMessage and send run on
    // different threads.
    val waitingRequests =
        Collections.synchronizedMap(mutableMapOf<String, CompletableDeferred<Response>>())

    // Registered at construction, so responses can arrive as soon as the first send goes out.
    init {
        this@createJsonRpcClient.registerObserver(this)
        Logger.logd(LOG_TAG, "$peer : observer registered")
    }

    override fun onBufferedAmountChange(previousAmount: Long) {
        Logger.logd(LOG_TAG, "$peer : onBufferedAmountChange(previousAmount = $previousAmount)")
    }

    override fun onStateChange() {
        Logger.logd(LOG_TAG, "$peer : onStateChange: state? ${this@createJsonRpcClient.state()}")
    }

    override fun onMessage(buffer: DataChannel.Buffer) {
        val str = with(buffer) {
            // Copies only the bytes remaining in the buffer, then decodes them as UTF-8.
            val bytes = ByteArray(data.remaining())
            data.get(bytes)
            val byteString = bytes.toByteString()
            byteString.utf8()
        }

        dump("RECV", str, false)
        val jsonRpcObject = gson.fromJson(str, JsonRpcObject::class.java)
        // A parsed type other than Request or Response falls through and is dropped after logging.
        when (jsonRpcObject) {
            is Request -> {
                notifications.tryEmit(jsonRpcObject)
            }
            is Response -> {
                val completableDeferred = waitingRequests[jsonRpcObject.id]
                // Logs when no waiter exists for the id, for example after a timeout removed it,
                // or when the waiter was already completed.
                if (completableDeferred?.complete(jsonRpcObject) != true) {
                    Logger.logd(LOG_TAG, "$peer : Unhandled : $jsonRpcObject")
                }
            }
        }
    }

    // Always returns false, and nothing is sent.
    override fun notify(notification: Request): Boolean = false

    override suspend fun send(request: Request, timeout: Long): Response {
        val completableDeferred = CompletableDeferred<Response>()
        // Throws IllegalStateException for a request with no id, because replies could not be
        // matched.
        val requestId = checkNotNull(request.id)
        // The waiter is stored before sending, so a response that arrives quickly still finds it.
        waitingRequests[requestId] = completableDeferred
        return try {
            withTimeout(timeout) {
                with(request.toJson()) {
                    val data = encodeUtf8().asByteBuffer().asReadOnlyBuffer()
                    // Passing false marks the buffer as a text message rather than binary.
                    val buffer = DataChannel.Buffer(data, false)
                    dump("SEND", this, true)
                    // The boolean result of the channel send is ignored, so a failed write ends
                    // only at the timeout.
                    this@createJsonRpcClient.send(buffer)
                }
                completableDeferred.await()
            }
        } finally {
            // Removes the waiter on success, timeout or cancellation, so the map holds only
            // requests that are in flight.
            waitingRequests.remove(requestId)
        }
    }

    fun dump(msg: String, content: String, isSending: Boolean) {
        // Locks on the constant string so that concurrent dumps don't interleave their lines.
        synchronized(LOG_TAG) {
            val mark = if (isSending) "-->" else "<--"
            Logger.logd(LOG_TAG, "$mark $msg [$peer]")
            for (chunked in content.chunked(1024)) {
                Logger.logd(LOG_TAG, chunked)
            }
            Logger.logd(LOG_TAG, "$mark END $msg")
        }
    }
}
