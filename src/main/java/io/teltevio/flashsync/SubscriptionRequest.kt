/*
 * Asks the connection to subscribe its session to a path and throws FlashSyncException when the
 * returned event reports failure.
 */
package io.teltevio.flashsync

internal suspend fun Connection.requestSubscription(path: String) {
    val event = exec(SubscriptionRequested(sid = sid, path = path)) as ApplyEvent
    if (!event.isSuccessful)
        throw FlashSyncException("subscription Failed $event")
}
