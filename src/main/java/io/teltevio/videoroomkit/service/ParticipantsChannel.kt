/*
 * Keeps a live list of a room's participants in FlashSync. `enter` watches this client's own entry
 * and subscribes to every entry under the room's participants path. At the same time it loads a
 * snapshot of that path. Updates are buffered and held back until the snapshot step ends, whether
 * it succeeds or fails. They are then merged into the `participants` StateFlow and, when a channel
 * is given, reported as `Join`, `Leave` or `KickOut` affairs. `left` deletes both stored paths and
 * clears them.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.flashsync.Connection
import io.teltevio.flashsync.FlashSync
import io.teltevio.flashsync.SubscriptionCanceled
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.entity.User
import io.teltevio.videoroomkit.helper.jsonTo
import io.teltevio.videoroomkit.helper.lastComponent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asTask

class ParticipantsChannel(val flashSync: FlashSync, val scope: CoroutineScope): FlashSyncChannel {
    var myEntry: Connection.Path? = null
    var participantEntry: Connection.Path? = null
    val participants = MutableStateFlow(emptyList<Participant>())
    override fun enter(roomId: String, onError: (Throwable) -> Unit, affairs: Channel<Affair>?) {
        // Reset first so entering another room never starts with the previous room's list.
        participants.value = emptyList()
        val me = flashSync.path(roomId, "participants", VideoRoomKit.myUuid.value)
        val myEntryFlow = me.valueEvents(onError)

        // On each value event for its own entry, this client calls `setEphemeral` on it and then
        // sends a `SubscriptionCanceled` for that path on the same connection.
        myEntryFlow.onEach {
            me.setEphemeral()
            me.connection.exec(SubscriptionCanceled(me.connection.sid, me.path))
        }.launchIn(scope)

        myEntry = me

        // Gate between the snapshot and the update stream; up to 128 updates queue in the buffer
        // while it stays open.
        val snapshotReceived = CompletableDeferred<Unit>()

        val participantPath = flashSync.path(roomId, "participants", "*")
        participantPath
            .subscribeUpdateData(onError)
            .buffer(128)
            .onEach { update ->
                // updates are applied only after the initial snapshot has been loaded
                snapshotReceived.await()

                when (update.changes.on) {
                    "changed" -> {
                        // Only changes made by "meeting_api_server" are applied; all others are
                        // dropped here.
                        if (update.changes.by != "meeting_api_server") {
                            return@onEach
                        }
                        // A parsable object is appended and reported as `Join`, which ends
                        // handling when `affairs` exists; without `affairs` it also goes on to the
                        // audio/video step below.
                        val participant = Participant.from(roomId, update.changes.at.lastComponent(), update.object2)
                        if (participant != null) {
                            participants.value = participants.value
                                .plus(participant)
                            if (affairs != null) {
                                affairs.trySend(Affair.Join(participant))

                                return@onEach
                            }
                        }
                        val audio = update.object2["audio"] as? Boolean
                        val video = update.object2["video"] as? Boolean
                        // Both flags must be present as Booleans, or the entry is left as it is.
                        if (audio is Boolean && video is Boolean) {
                            val uuid = update.changes.at.lastComponent()
                            // Compare-and-set loop: if another writer replaced the list between
                            // the read and the set, it is rebuilt from the newer list and retried.
                            while (true) {
                                val oldList = participants.value
                                val newList =
                                    oldList.map { participant -> if (participant.uuid.value==uuid) participant.copy(audio = audio, video = video)  else participant }

                                if (participants.compareAndSet(oldList, newList)) {
                                    break
                                }
                            }
                        }
                    }
                    "deleted" -> {
                        val uuid = update.changes.at.lastComponent()
                        // Deleting a uuid that is not in the list causes no affair and no change.
                        val participant = participants.value.firstOrNull { it.uuid.value == uuid } ?: return@onEach
                        /**
                         * result from leaving or kicking out
                         */
                        if (update.changes.at.lastComponent() == update.from || update.from == "expired" || update.from == "meeting_api_server") {
                            // leaving
                            if (affairs != null) {
                                affairs.trySend(Affair.Leave(participant))
                            }
                        } else {
                            // kicking out
                            if (affairs != null) {
                                // The first argument is true only when the removed uuid is this
                                // client's own; users are fetched for the remover (`update.from`)
                                // and for the removed entry.
                                affairs.trySend(Affair.KickOut(update.changes.at.lastComponent() == VideoRoomKit.myUuid.value, User.fetch(roomId, update.from), User.fetch(roomId, update.changes.at.lastComponent())))
                            }
                        }
                        // The list entry is removed after the affair is sent, and its cached user
                        // is dropped.
                        participants.value = participants.value
                            .minus(participant)
                        User.remove(participant.roomId, participant.uuid.value)
                    }
                }
            }
            .launchIn(scope)

        scope.launch {
            try {
                // A null value ends the load with no change to the list, and the `finally` block
                // still opens the gate.
                val list = participantPath.getValue().value ?: return@launch

                // Parsed snapshot entries are placed ahead of whatever the list already holds;
                // entries that `Participant.from` rejects are skipped.
                participants.value = list
                    .jsonTo<Map<String, Any>>()
                    .map { entry -> Participant.from(roomId, entry.key.lastComponent(), entry.value as Map<String, Any>) }
                    .filterNotNull()
                    .plus(participants.value)

                snapshotReceived.complete(Unit)
            } catch (th: Throwable) {
                onError(th)
            } finally {
                // Completing an already completed deferred is ignored, so this only matters when
                // the load threw or returned early.
                snapshotReceived.complete(Unit)
            }
        }

        participantEntry = participantPath
    }

    override fun left() {
        // The delete results are turned into tasks and not awaited.
        myEntry?.delete()?.asTask()
        myEntry = null
        participantEntry?.delete()?.asTask()
        participantEntry = null
    }
}
