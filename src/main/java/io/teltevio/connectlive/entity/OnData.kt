/*
 * Parses a data notification for a room; only the messages list can be read from outside, while
 * version, roomId, nts and type feed equals, hashCode and toString.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

class OnData {
    @SerializedName("version")
    private var version: String? = null

    @SerializedName("roomId")
    private var roomId: String? = null

    @SerializedName("messages")
    var messages: MutableList<Any>? = null
        private set

    @SerializedName("nts")
    private var nts: Long? = null

    @SerializedName("type")
    private var type: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is OnData) return false

        val onData = o

        if (this.version != onData.version) return false
        if (this.roomId != onData.roomId) return false
        // List equality goes element by element, so the order of messages matters.
        if (this.messages != onData.messages) return false
        if (this.nts != onData.nts) return false
        if (this.type != onData.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version?.hashCode() ?: 0
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (messages?.hashCode() ?: 0)
        result = 31 * result + (nts?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnData(version=$version, roomId=$roomId, messages=$messages, nts=$nts, type=$type)"
    }
}
