/*
 * Sends JSON-RPC requests as HTTP POSTs through a Retrofit interface built on a supplied OkHttp
 * client, and logs each exchange. The create method wraps this in a JsonRpcClient bound to one
 * endpoint, so calls go create, send, then the private send below. That send logs, performs the
 * call and logs the reply. Logging goes through a shared static dump that holds a lock, so that
 * each multi-line dump stays together.
 */
package io.teltevio.connectlive.jsonrpc

import io.teltevio.connectlive.utils.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

class BasicHttpClient(callFactory: OkHttpClient) {

    private val api: Api

    init {
        // Retrofit requires a base URL, but every call passes its target through @Url, and an
        // absolute endpoint there replaces this base.
        val builder = Retrofit.Builder()
            .callFactory(callFactory)
            .baseUrl("https://0.0.0.0")
        // The Gson converter turns Request bodies into JSON and parses replies into Response.
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        api = builder.build().create(Api::class.java)
    }

    /**
     * Creates a JSON-RPC client that posts every request to the given endpoint.
     */
    fun create(endpoint: String): JsonRpcClient = object : JsonRpcClient {

        // Plain HTTP gives no server push, so collectors of this flow get nothing and it completes
        // at once.
        override val notifications: Flow<Request>
            get() = emptyFlow()

        // Always returns false, and nothing is sent.
        override fun notify(notification: Request): Boolean = false

        override suspend fun send(request: Request, timeout: Long): Response {
            // If the call takes longer than timeout milliseconds, the call is cancelled and a
            // TimeoutCancellationException is thrown.
            return withTimeout(timeout) {
                // Passes a null authorization, so Retrofit adds no Authorization header and the
                // dumps carry no "(provisioned)" tag.
                this@BasicHttpClient.send(endpoint, null, request)
            }
        }
    }

    suspend fun send(
        endpoint: String,
        authorization: String?,
        request: Request
    ): Response {
        // The flag only changes the log tag: for example, key "SEND" becomes "SEND(provisioned)".
        val isProvisioned = authorization != null
        dump(true, isProvisioned, "SEND", endpoint, request)
        // If the HTTP call throws, the exception propagates and no RECV dump is written.
        val response = api.send(endpoint, authorization, request)
        dump(false, isProvisioned, "RECV", endpoint, response)
        return response
    }

    /**
     * An HTTP API that implements JSONRPC calling
     */
    private interface Api {

        @POST
        suspend fun send(
            @Url endpoint: String,
            @Header("Authorization") authorization: String?,
            @Body request: Request
        ): Response
    }

    companion object {
        private const val LOG_TAG = "JsonRpc-Http"

        @JvmStatic
        fun dump(
            isSending: Boolean,
            isProvisioned: Boolean,
            key: String,
            peer: String,
            jsonRpcObject: Any
        ) {
            // Locks on the constant string so that concurrent dumps don't interleave their lines.
            synchronized(LOG_TAG) {
                val mark = if (isSending) "-->" else "<--"
                val tag = "$key${if (isProvisioned) "(provisioned)" else ""}"
                Logger.logd(LOG_TAG, "$mark $tag $peer")
                // Splits the JSON into 1024-character pieces: a 2500-character body logs as 1024,
                // 1024 and 452.
                for (chunked in jsonRpcObject.toJson().chunked(1024)) {
                    Logger.logd(LOG_TAG, chunked)
                }
                Logger.logd(LOG_TAG, "$mark END $tag")
            }
        }
    }
}
