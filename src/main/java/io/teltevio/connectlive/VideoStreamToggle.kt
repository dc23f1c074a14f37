/*
 * Requests or releases the video stream of the receiver in the pair, depending on its boolean
 * flag.
 */
package io.teltevio.connectlive

import kotlin.Pair

internal class VideoStreamToggle(private val pool: ReceiverPool) {
    suspend fun run(request: Pair<Int, Boolean>) {
        val (receiverId, enabled) = request
        if (enabled) pool.requestVideoStream(receiverId)
        else pool.releaseVideoStream(receiverId)
    }
}
