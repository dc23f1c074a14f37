/*
 * Waits for the room's receiver pool, then releases the given video ids.
 */
package io.teltevio.connectlive

suspend fun Room.releaseVideos(videoIds: IntArray) {
    (receiverPool.await() as ReceiverPool).releaseVideo(*videoIds)
}
