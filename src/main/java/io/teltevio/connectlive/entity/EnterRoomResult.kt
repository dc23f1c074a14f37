/*
 * Holds the room, participant and signature returned on entering a room, and derives per-stream
 * Session values from them.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

class EnterRoomResult {
    /**
     * These are lateinit, so reading any of them throws if Gson never set it (for example, when
     * the JSON lacks the key); equals, hashCode and toString all read them.
     */
    @SerializedName("roomId")
    lateinit var roomId: String
    @SerializedName("participantId")
    lateinit var participantId: String
    @SerializedName("sign")
    lateinit var sign: String

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is EnterRoomResult) return false

        val that = o

        if (this.roomId != that.roomId) return false
        if (this.participantId != that.participantId) return false
        if (this.sign != that.sign) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + participantId.hashCode()
        result = 31 * result + sign.hashCode()
        return result
    }

    /**
     * Every session gets the same ids; only index and direction vary per call.
     */
    fun session(index: Int, direction: String): Session {
        return Session(index, roomId, participantId, sign, direction)
    }

    override fun toString(): String {
        return "EnterRoomResult(roomId=$roomId, participantId=$participantId, sign=$sign)"
    }
}
