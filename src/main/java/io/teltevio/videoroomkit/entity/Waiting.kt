/*
 * Builds a room's waiting entry from a map, the room id and the entry's key. Building suspends
 * because User.fetch is awaited with the same room id and key.
 */
package io.teltevio.videoroomkit.entity

import io.teltevio.videoroomkit.helper.asLong
import io.teltevio.videoroomkit.helper.asString

data class Waiting(
    val uid:        Long    = 0,
    val spaceId:    Long    = 0,
    val status:     String? = null,

    val _key:       String = "",
    val _roomId:    String = "",

    val user:       User
) {

    /**
     * Wraps _key in a new MeetUuid on each read.
     */
    val uuid: MeetUuid
        get() = MeetUuid(_key)

    companion object {
        suspend fun from(roomId: String, uuid: String, map: Map<String, Any?>): Waiting {
            // A missing status becomes "" here, not the constructor's null.
            return Waiting (
                uid          =  map["uid"].asLong(0),
                spaceId      =  map["spaceId"].asLong(0),
                status       =  map["status"].asString(""),

                _key         =  uuid,
                _roomId      =  roomId,

                user         =  User.fetch(roomId, uuid),
            )
        }
    }
}
