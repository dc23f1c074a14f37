package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Socket status collector: after a RetryStatus, waits the given seconds and sets the status back to Ready.
 */
internal class RTSocketStatusCollector(
    private val socket: RTSocket
) : FlowCollector<SocketStatus> {

    override suspend fun emit(value: SocketStatus) {
        Timber.tag("RTSocket").d("socketStatus : " + value.javaClass.simpleName)
        if (value is SocketStatus.RetryStatus) {
            // Seconds become milliseconds as a Long, e.g. 5 gives 5000 ms. This collector stays
            // suspended meanwhile, so later statuses wait.
            delay(value.retryAfterSeconds * 1000L)
            socket.socketStatus.value = SocketStatus.Ready
        }
    }
}
