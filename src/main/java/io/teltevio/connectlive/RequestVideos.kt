/*
 * Waits for the room's receiver pool, then requests the given video ids.
 */
package io.teltevio.connectlive

suspend fun Room.requestVideos(videoIds: IntArray) {
    (receiverPool.await() as ReceiverPool).requestVideo(*videoIds)
}
