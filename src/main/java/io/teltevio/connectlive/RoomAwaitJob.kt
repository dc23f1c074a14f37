/*
 * Suspends until the room's coroutine job ends, then sends an exit-room message when possible and
 * reports the disconnect reason to the room's events.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.DisconnectedReason
import io.teltevio.connectlive.jsonrpc.Request
import kotlinx.coroutines.job

internal suspend fun Room.awaitRoomJob() {
    // join() returns only after the job is complete, so the handler registered next runs
    // immediately; cause is null on normal completion and holds the cancellation or failure cause
    // otherwise.
    roomScope.coroutineContext.job.apply {
        join()
        invokeOnCompletion { cause ->
            provision.logger.logi("Disconnect")

            // The exit message is tried only once _localParticipant has completed and the
            // messenger broker is initialized, because it needs the local id and the messenger.
            if (_localParticipant.isCompleted) {
                provision.run {
                    if (messengerBroker.isInitialized()) {
                        messenger.run {
                            val participantId = localParticipant.id
                            // 입장한 방이 있을 때만 퇴장 메시지를 보낸다.
                            roomEntered?.let { entered ->
                                val request = Request(
                                    mapOf(
                                        "version" to "2.0",
                                        "roomId" to "@media/${entered.roomId}",
                                        "participantId" to participantId,
                                    ),
                                    "Message.ExitRoom"
                                )
                                // The message is dropped if the channel cannot take it right away,
                                // for example because it is full or closed.
                                messages.trySend(request)
                            }
                        }
                    }
                }
            }

            val reason = DisconnectedReason.DISCONNECTED

            events.run {
                if (cause == null) {
                    onDisconnected(reason)
                } else {
                    // "KICKED" gives KICKED, "DESTROYED" gives DESTROYED, and any other message,
                    // like a null cause, gives DISCONNECTED.
                    when (cause.message) {
                        "DESTROYED" -> onDisconnected(DisconnectedReason.DESTROYED)
                        "KICKED" -> onDisconnected(DisconnectedReason.KICKED)
                        else -> onDisconnected(reason)
                    }
                }

            }
        }
    }
}
