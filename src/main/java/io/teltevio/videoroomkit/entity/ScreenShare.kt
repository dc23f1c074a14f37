/*
 * Describes a screen share in a room: the sharer's pid, uid, user and uuid, its type, and a
 * mutable frame size. `from` reads these fields from a map and fetches the user for the room.
 * `isMyTurn` compares the share's uuid with the local uuid.
 */
package io.teltevio.videoroomkit.entity

import android.util.Size
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.helper.asLong
import io.teltevio.videoroomkit.helper.asString

data class ScreenShare(
    val _roomId: String,
    val pid: String,
    val uid: Long = -1L,
    val uuid: String = "",
    val type: String = "",
    val user: User,
) {
    /**
     * Reads `VideoRoomKit.myUuid` on every call, so the answer follows later changes to the local
     * uuid.
     */
    val isMyTurn: Boolean
        get() = uuid == VideoRoomKit.myUuid.value
    val isOtherTurn: Boolean
        get() = !isMyTurn
    /**
     * Starts at 0x0 and, because it is declared outside the constructor, is left out of equals,
     * hashCode and copy.
     */
    var size: Size = Size(0, 0)

    fun masterUUID(): MeetUuid = MeetUuid(uuid)

    companion object {

        suspend fun from(roomId: String, uuid: String, value: Map<String, Any?>): ScreenShare {
            val pid = asString(value["pid"], "")
            val uid = asLong(-1, value["uid"])
            val shareUuid = asString(value["uuid"], "")
            val type = asString(value["type"], "")
            // The user is fetched by the `uuid` parameter, not by the uuid value read from the
            // map.
            val user = User.fetch(roomId, uuid)
            return ScreenShare(roomId, pid, uid, shareUuid, type, user)
        }
    }
}
