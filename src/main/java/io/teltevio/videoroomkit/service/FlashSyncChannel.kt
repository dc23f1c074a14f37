/*
 * Contract for sync subscriptions that are started with enter and stopped with left.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.channels.Channel

internal interface FlashSyncChannel {
    fun enter(roomId: String, onError: (Throwable) -> Unit, affairs: Channel<Affair>?)
    fun left()
}
