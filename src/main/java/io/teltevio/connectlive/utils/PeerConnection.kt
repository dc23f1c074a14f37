package io.teltevio.connectlive.utils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport

/**
 * webRTC 커넥션 관련
 */
suspend fun getStats(connection: PeerConnection): RTCStatsReport = suspendCoroutine { cont ->
    connection.getStats { cont.resume(it) }
}
