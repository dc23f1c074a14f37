/*
 * Message pairing a header with a body typed by its event payload, mapped by Gson to the JSON keys
 * header and body.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

class Event<DATA : EventData>(
    @SerializedName("header") val header: Header,
    @SerializedName("body") private val body: Body<DATA>
) : Message<Body<DATA>>() {

    override fun toString(): String {
        return "Event(header=$header, body=$body)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // DATA is erased at runtime, so events with different payload types are equal whenever
        // header and body compare equal.
        if (other !is Event<*>) return false

        if (header != other.header) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }
}
