/*
 * Registers a connection by waiting for the down channel to report OnConnected and then executing
 * a RegistrationRequested built from the connection's sid. On a successful outcome it launches
 * watchClose and calls sustain with a duration derived from the expiry; otherwise it returns Unit.
 * The wait and the request share one 8000 ms limit, and a timeout closes the connection with the
 * timeout message before the exception is rethrown.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import io.teltevio.flashsync.Connection.DownChannelEvent
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class ConnectionRegisterJob(private val connection: Connection) {
    suspend operator fun invoke() = try {
        val registrationOutcome = withTimeout(8000) {
            val flow = connection.connectionFlow.filter { event ->
                event !is DownChannelEvent.OnMessage
            }.shareIn(connection, SharingStarted.Lazily, 1)
            flow.filter { event ->
                event == DownChannelEvent.OnConnected
            }.first()
            val registrationRequested = RegistrationRequested(connection.sid)
            // 등록 프로세스 시작
            connection.exec(registrationRequested)
        }
        if (registrationOutcome.isSuccessful) {
            // For example, expire 10 gives 10 * 800 / 2 = 4000.
            val durationMillis = registrationOutcome.expire * 800 / 2
            connection.launch { connection.watchClose() }
            connection.sustain(durationMillis)
        } else Unit
    } catch (e: TimeoutCancellationException) {
        connection.close(e.message ?: "timeout")
        throw e
    }
}
