/*
 * Passes an incoming envelope to the socket's receive channel, suspending until the channel
 * accepts it.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

internal suspend fun RTSocket.sendEnvelopeToReceiveChannel(envelope: Envelope) {

    receiveChannel.send(envelope)
}
