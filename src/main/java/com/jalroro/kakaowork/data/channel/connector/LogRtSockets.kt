/*
 * Writes the labels of a socket list to the debug log as one line.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import timber.log.Timber

private fun List<RTSocket>.socketLabel(): String {
    // Uses joinToString's default ", " separator, and an empty list gives an empty string.
    return joinToString { it.label }
}

private fun logRtSockets(sockets: List<RTSocket>) {
    val label = sockets.socketLabel()
    Timber.d("rtSockets : $label")
}
