/*
 * Checks the room id, then enters the room by RPC and starts its sessions. The local participant's
 * and both sessions' progress is reported in the background while entry runs. A failed entry
 * cancels the room scope, and messaging is joined only when provisioned.
 */
package io.teltevio.connectlive

import kotlinx.coroutines.flow.launchIn
import io.teltevio.connectlive.entity.EnterRoomResult
import io.teltevio.connectlive.entity.USER_INFO
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.utils.completeProgress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.regex.Pattern

internal class ConnectRoomBlock(
    private val roomId: String,
    private val room: Room
) {
    suspend operator fun invoke(roomScope: CoroutineScope) {
        // matches() needs the whole id to fit, so 1 to 32 letters, digits or hyphens pass;
        // "room-1" passes, a 33-character id or "room_1" fails.
        roomId.takeIf { id ->
            Pattern.compile("[a-zA-Z0-9-]{1,32}$").matcher(id).matches()
        } ?: kotlin.run {
            room.events.onError(
                code = 1301,
                message = "[ErrorCode-1301] 입력한 룸 id가 지원하지 않는 길이, 문자를 포함합니다.\n(32자 이하, 영문자/숫자/- 만 가능)",
                fatal = true,
            )
            // Returning after the fatal error means no progress tracking, RPC request or session
            // is started.
            return
        }

        room.provision.logger.logi("Start connect to [$roomId]")
        // Progress runs in roomScope, so cancelling that scope on a failed entry also stops this
        // collection.
        listOf(
            room._localParticipant,
            room.upSession,
            room.downSession,
        )
            .completeProgress()
            .onEach { RoomConnectProgress(room)(it) }
            .launchIn(roomScope)

        room.mainScope.launch {
            room.awaitRoomJob()
        }

        // send enterRoom request
        val enterRoomResult =
            room.provisionedRpcClient.send(
                Request(
                    mapOf(
                        "version" to "2.0",
                        "roomId" to roomId,
                        "userInfo" to USER_INFO,
                    ),
                    "Room.EnterRoom"
                ),
                5000L
            ).resultOrError(EnterRoomResult::class.java).getOrElse {
                // A failed or timed-out (5000 ms) enter request cancels the whole room scope with
                // the failure as cause and returns before any session is created.
                room.roomScope.cancel(CancellationException("Failed to enter room", cause = it))
                return
            }

        room.provision.logger.logd("Room entered : participantId=${enterRoomResult.participantId}")


        // Messaging is only joined when the provision result has a messaging section.
        room.provision.provisionResult().takeIf { it.messaging != null }?.let {
            // join the messaging room and forward its messages and data to the room
            val messenger = room.provision.messenger
            messenger.roomEntered = enterRoomResult
            // The messaging room id is the media room id with an "@media/" prefix; getOrThrow
            // throws if the channel does not accept the request.
            messenger.messages.trySend(
                Request(
                    mapOf(
                        "version" to "2.0",
                        "roomId" to "@media/${enterRoomResult.roomId}",
                        "participantId" to enterRoomResult.participantId,
                        "sign" to enterRoomResult.sign,
                    ),
                    "Message.EnterRoom"
                )
            ).getOrThrow()
            messenger.onMessage { room.messagingEvents.onMessage(it) }
            messenger.onData { room.messagingEvents.onData(it) }
        }
        // Sessions are only created after a successful entry, using the ids and sign it returned.
        room.createSessionsBody(roomScope, enterRoomResult)
    }
}
