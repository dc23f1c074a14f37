/*
 * Mirrors the room's shared-screen entry from FlashSync into a state flow. enter watches every
 * child under the room's "share" path and converts each snapshot to ScreenShare objects, keeping
 * only the first. It then publishes Idle, MyScreen or OtherScreen through bindState, and pairs the
 * item with a log tag on logChannel. Collection runs in the supplied scope.
 */
package io.teltevio.videoroomkit.service.screencapture

import kotlinx.coroutines.flow.launchIn
import io.teltevio.flashsync.FlashSync
import io.teltevio.videoroomkit.entity.ScreenShare
import io.teltevio.videoroomkit.helper.lastComponent
import io.teltevio.videoroomkit.service.Affair
import io.teltevio.videoroomkit.service.FlashSyncChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ScreenShareChannel(
    val flashSync: FlashSync,
    val scope: CoroutineScope
) : FlashSyncChannel {
    val bindState = MutableStateFlow<ScreenShareState>(ScreenShareState.Idle)
    /**
     * This is a rendezvous channel, so trySend drops a pair unless a receiver is waiting at that
     * moment.
     */
    val logChannel = Channel<Pair<ScreenShare, String>>()

    override fun enter(roomId: String, onError: (ex: Throwable) -> Unit, channel: Channel<Affair>?) {
        flashSync.path(roomId, "share", "*")
            .valueEvents(onError)
            .map {
                // Each value is cast unchecked to a map, and an empty snapshot yields null.
                it.map { (key, value) ->
                    ScreenShare.from(roomId, key.lastComponent(), value as Map<String, Any?>)
                }.let { it.firstOrNull()
                }
            }.onEach { item: ScreenShare? ->
                if (item == null) {
                    bindState.value = ScreenShareState.Idle
                    return@onEach
                }

                when {
                    // The branches are checked in order, so my turn wins if both flags hold; if
                    // neither holds, bindState keeps its previous value.
                    item.isMyTurn -> {
                        bindState.value = ScreenShareState.MyScreen(item)
                        logChannel.trySend(item to "start")
                    }

                    item.isOtherTurn -> {
                        // The Affair is sent before the state changes.
                        channel?.trySend(Affair.Share().apply { entry = item })
                        bindState.value = ScreenShareState.OtherScreen(item)
                        logChannel.trySend(item to "complete")
                    }

                    else -> {}
                }
            }.launchIn(scope)
    }

    override fun left() {
        // Once closed, later trySend calls from the collector return a failed result instead of
        // throwing.
        logChannel.close()
    }
}
