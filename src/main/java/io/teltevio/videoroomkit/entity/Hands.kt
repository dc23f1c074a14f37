package io.teltevio.videoroomkit.entity

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.helper.asLong

/**
 * A user's hand in a meeting: [status] true while raised, [time] when it was raised.
 */
class Hands(
    val uuid: String,
    val status: Boolean,
    val time: Long = 0L,
    val meetingId: String = VideoRoomKit.meetingId,
) : Reaction() {

    fun isUp() = status

    suspend fun user(): User? = User.fetch(meetingId, uuid)

    companion object {
        /**
         * Null unless the entry holds a raised hand; a missing "status" counts as raised.
         */
        fun from(meetingId: String, userId: String, map: Map<String, Any?>): Hands? {
            val status = (map["status"] as? Boolean) ?: true
            val time = map["time"].asLong(0)
            return if (status) Hands(userId, status, time, meetingId) else null
        }
    }
}
