/*
 * Handles room message payloads by type. "Kicked" and "RoomDestroyed" cancel the room's coroutine
 * scope with a reason. "UserMessage" data is decoded into UserMessage objects and reported through
 * the room's event callback. Any other type is ignored.
 */
package io.teltevio.connectlive

import com.google.gson.JsonArray
import com.google.gson.JsonElement

import io.teltevio.connectlive.entity.OnMessageParams
import io.teltevio.connectlive.entity.UserMessage
import io.teltevio.connectlive.jsonrpc.gson

import java.util.concurrent.CancellationException

import kotlinx.coroutines.cancel

internal class RoomMessageHandler(private val room: Room) : suspend (OnMessageParams) -> Unit {

    override suspend fun invoke(params: OnMessageParams) {
        when (params.type) {
            "Kicked" -> room.roomScope.cancel(CancellationException("KICKED"))
            "RoomDestroyed" -> room.roomScope.cancel(CancellationException("DESTROYED"))
            "UserMessage" -> params.data?.let {
                // A JSON array is treated as a batch, and its elements are handled in order; any
                // other element counts as a single message.
                if (it is JsonArray) it.forEach(::userMessageHandler)
                else userMessageHandler(it)
            }
        }
    }

    private fun userMessageHandler(element: JsonElement) {
        val message = gson.fromJson(element, UserMessage::class.java)
        // A message with a blank sender or empty text is dropped without any event.
        if (message.sender.isNotBlank() && message.message.isNotEmpty()) {
            room.events.onUserMessage(
                message.sender,
                message.message,
                message.type,
            )
        }
    }

}
