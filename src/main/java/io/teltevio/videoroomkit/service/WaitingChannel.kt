/*
 * Watches a room's waiting entries in FlashSync, turns each update into the list of requested
 * waitings, publishes it to observers and, when isSameSpace holds, sends it as a Wait affair on
 * the channel. enter starts the watch, gated by the approval permission. Each list is first
 * replayed to observers. Consecutive lists are then compared so that uuids that drop out go to
 * User.remove, and those pairs are sampled every 500 ms before sending. left does nothing, so the
 * watch runs for the life of scope.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.flashsync.FlashSync
import io.teltevio.homi.coroutine.flow.pairwise
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.entity.User
import io.teltevio.videoroomkit.entity.Waiting
import io.teltevio.videoroomkit.helper.lastComponent
import io.teltevio.videoroomkit.helper.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample

class WaitingChannel(
    private val flashSync: FlashSync,
    private val isSameSpace: Boolean,
    private val scope: CoroutineScope,
    private val service: ConferenceService
) : FlashSyncChannel {

    /**
     * A replay of 1 gives a late collector of observeWaiting the most recent list at once.
     */
    private val waitingEvent = MutableSharedFlow<List<Waiting>>(1)

    override fun enter(roomId: String, onError: (Throwable) -> Unit, channel: Channel<Affair>?) {
        // With "OWNER_ONLY", the watch starts only when service.isMyConference() is true; any
        // other value always starts it.
        if (VideoRoomKit.approvalPermission == "OWNER_ONLY") {
            if (service.isMyConference()) {
                watchWaitings(roomId, onError, channel)
            }
        } else {
            watchWaitings(roomId, onError, channel)
        }
    }

    override fun left() {
    }

    private fun watchWaitings(roomId: String, onError: (Throwable) -> Unit, channel: Channel<Affair>?) {
        flashSync.path(roomId, "waitings", "*")
            .valueEvents {
                onError(it)
            }
            .map {
                val waitings = mutableListOf<Waiting>()
                it.forEach { (path, data) ->
                    val waiting = Waiting.from(roomId, path.lastComponent(), data as Map<String, Any?>)
                    // Entries for which Waiting.from returns null are skipped.
                    waiting?.let {
                        waitings.add(it)
                    }
                }
                // Only "REQUESTED" entries stay, so an entry whose status changes counts as gone
                // and triggers removal below.
                waitings.filter { it.status == "REQUESTED" }
            }
            .onEach {
                waitingEvent.emit(it)
            }
            .pairwise()
            .onEach { pair ->
                // if an item is in the prev list but not in the curr list remove it
                val prevUUIDs = pair.first.map { it.uuid }
                val currUUIDs = pair.second.map { it.uuid }
                (prevUUIDs - currUUIDs).forEach { uuid ->
                    User.remove(roomId, uuid.value)
                }
            }
            .filter { isSameSpace }
            .sample(500L)
            .onEach { pair ->
                val curr = pair.second
                // Example: prev [a] and curr [a, b] give true; prev [a, b] and curr [a] give
                // false.
                val isNew = (curr.map { it.uuid } - pair.first.map { it.uuid }).isNotEmpty()
                if (channel != null) {
                    val wait = Affair.Wait(isNew, true, curr)
                    log(wait)
                    // trySend does not suspend, so an affair the channel cannot take is dropped.
                    channel.trySend(wait)
                }
            }
            .launchIn(scope)
    }

    fun observeWaiting(): Flow<List<Waiting>> {
        return waitingEvent
            .asSharedFlow()
            .filter {
                // isSameSpace is fixed, so either every list passes or none does.
                isSameSpace
            }
    }
}
