package io.teltevio.connectlive

import kotlinx.coroutines.delay

/**
 * Fails once the connection has stayed lost for 30 seconds.
 */
class PrepareSessionTimeoutAction {

    suspend operator fun invoke(connected: Boolean) {
        // Connected states return at once; only a lost connection waits.
        if (connected) return
        delay(30_000)
        throw ConnectLive.Error(93003, "Timeout after connection loss", null)
    }
}
