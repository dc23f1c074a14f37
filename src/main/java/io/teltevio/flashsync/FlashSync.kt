/*
 * Wraps one Connection and tracks its lifecycle in flashSyncState. createConnection must run
 * first, from Idle; it suspends until the connection's registration job ends, then moves to Lobby.
 * updateToken swaps the access token and moves to Meeting, and errorHandler moves to Close. path
 * and updateToken read the lateinit connection, so calling them before createConnection returns
 * throws.
 */
package io.teltevio.flashsync

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl

/**
 * FlashSync Library Usage: Pass in the required channel information and call the [createConnection] method to create a data channel connection.
 */
class FlashSync(val sid: String, val eventUrl: HttpUrl, val downChannelUrl: HttpUrl, val logger: Logger) {

    lateinit var connection: Connection

    val flashSyncState = MutableStateFlow<State>(State.Idle)

    /**
     * Handed to the Connection built in createConnectionInternal, so connection errors show up as
     * the Close state.
     */
    val errorHandler: (Throwable) -> Unit = { e: Throwable ->
        logger.log("errorHandle : $e")
        flashSyncState.value = State.Close
    }

    fun closeConnection() {
        // The guard makes this a no-op before createConnection; it leaves flashSyncState
        // unchanged.
        if (::connection.isInitialized)
            connection.close("Service onDestroy")
    }
    
    suspend fun createConnection(accountInfo: AccountInfo) {
        logger.log(
            "createConnection() {\n\tsid: $sid, \n\taccountInfo: $accountInfo, \n\teventUrl: $eventUrl , \n\tdownUrl: $downChannelUrl\n}"
        )

        if (flashSyncState.value != State.Idle) throw IllegalStateException("Already Connected FlashSync $this")

        connection = createConnectionInternal(accountInfo)
        flashSyncState.value = State.Lobby
    }

    suspend fun createConnectionInternal(accountInfo: AccountInfo): Connection {
        val connection = Connection(sid, downChannelUrl, eventUrl, accountInfo, logger, errorHandler)

        // Suspends until the connection's register job has finished
        suspendCancellableCoroutine<Unit> { continuation ->
            connection.registerJob.let { 
                when {
                    it.isCompleted -> {
                        continuation.resume(Unit)
                    }

                    it.isActive -> {
                        // The handler also fires when the job ends by cancellation or failure, so
                        // the caller resumes either way.
                        it.invokeOnCompletion { continuation.resume(Unit) }
                    }

                    else -> {
                        // Reached for a job that is neither active nor completed, such as one
                        // being cancelled; the caller then gets a CancellationException.
                        continuation.cancel(CancellationException("registerJob is canceled"))
                    }
                }
            }
        }
        return connection
    }

    fun path(vararg path: String): Connection.Path {
        // Joins the segments behind a leading slash: path("rooms", "42") gives "/rooms/42", and no
        // arguments give "/".
        return connection.Path(path.joinToString("/", "/") { it })
    }

    fun updateToken(meetingToken: String) {
        if (flashSyncState.value == State.Idle) throw IllegalStateException("Token cannot be updated in the Idle state.")
        // Changes the connection's account info in place; any state except Idle is accepted.
        connection.accountInfo.accessToken = meetingToken
        flashSyncState.value = State.Meeting
    }

    data class AccountInfo(var accessToken: String, val au: String, val aiid: String) {
        data class PackageInfo(
            val platform: String = "Android",
            val packageName: String = "com.jalroro.meeting",
            val versionName: String = "0.0.1",
            val versionCode: String = "0.0.1"
        )

        /**
         * Declared in the body, so it is left out of equals, hashCode, copy and toString.
         */
        val packageInfo = PackageInfo()
    }

    fun interface Logger {
        fun log(message: String)
    }

    sealed class State {
        object Close : State()
        object Idle : State()
        object Lobby : State()
        object Meeting : State()
    }
}
