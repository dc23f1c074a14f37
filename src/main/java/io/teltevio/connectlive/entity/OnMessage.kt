/*
 * Parses a room message notification with the same fields as OnData; callers can read only
 * messages, while the rest feeds equals, hashCode and toString.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

class OnMessage {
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
        if (o !is OnMessage) return false

        val that = o

        if (this.version != that.version) return false
        if (this.roomId != that.roomId) return false
        // Compares the lists element by element, including order; two null lists count as equal.
        if ((this.messages != that.messages)) return false
        if (this.nts != that.nts) return false
        if (this.type != that.type) return false

        return true
    }

    override fun hashCode(): Int {
        // The field order here matches equals; changing one without the other breaks the contract
        // between hashCode and equals.
        var result = version?.hashCode() ?: 0
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (messages?.hashCode() ?: 0)
        result = 31 * result + (nts?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnMessage(version=$version, roomId=$roomId, messages=$messages, nts=$nts, type=$type)"
    }
}
