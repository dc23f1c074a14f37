/*
 * Runs when a session's coroutine is cancelled: it logs the teardown and, unless the cancellation
 * message says the session was already destroyed or kicked, asks the server to destroy it through
 * the provisioned RPC client.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.Session
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.utils.Logger
import java.util.concurrent.CancellationException

/**
 * On session cancellation, destroys the session on the server unless it was destroyed or kicked.
 */
class DestroySessionHandler(
    private val logTag: String,
    private val room: Room,
    private val session: Session
) {

    suspend operator fun invoke(ex: CancellationException) {
        Logger.logd(logTag, "DESTROY SESSION")
        room.provision.logger.logd(room.directionHeaded("Destroy session : $session", session))
        // The reason is read from the exception message, so a null or any other message falls
        // through to the server call.
        when (ex.message) {
            "DESTROYED", "KICKED" -> {
                Logger.logd(logTag, "DESTROY REASON : ${ex.message}")
            }
            
            else -> {
                val req = Request(mapOf(
                    "version" to "2.0",
                    "roomId" to session.roomId,
                    "participantId" to session.participantId,
                    "sign" to session.sign,
                    "direction" to session.direction,
                    "index" to session.index
                ), "Room.DestroySession")
                // getOrThrow turns an error result into an exception thrown from this handler.
                room.provisionedRpcClient.send(req, 5000L).resultOrError(Unit::class.java).getOrThrow()
            }
        }
    }
}
