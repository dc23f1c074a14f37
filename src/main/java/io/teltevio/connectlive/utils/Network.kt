/*
 * Turns WebRTC's NetworkMonitor callbacks into a Flow of connection types. Each collection runs
 * the producer extension, which registers an observer that sends every change into the channel and
 * starts monitoring on the application context. When the flow closes, it stops monitoring and
 * removes the observer.
 */
package io.teltevio.connectlive.utils

import android.content.Context
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.webrtc.NetworkChangeDetector
import org.webrtc.NetworkMonitor

/**
 * NetworkMonitor 를 사용해서 네트워크 연결 상태를 모니터링
 */

suspend fun ProducerScope<NetworkChangeDetector.ConnectionType>.monitor(context: Context) {
    val networkMonitor = NetworkMonitor.getInstance()

    // trySend never suspends, so when the channel cannot accept a value, that value is dropped
    // rather than blocking the callback.
    val observer = NetworkMonitor.NetworkObserver { trySend(it) }
    networkMonitor.addObserver(observer)
    networkMonitor.startMonitoring(context.applicationContext)

    awaitClose {
        networkMonitor.stopMonitoring()
        networkMonitor.removeObserver(observer)
    }
}

object Network {
    /**
     * The connection type now and after each change, while collected.
     */
    fun monitor(context: Context): Flow<NetworkChangeDetector.ConnectionType> = callbackFlow { this.monitor(context) }
}
