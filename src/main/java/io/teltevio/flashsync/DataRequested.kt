/*
 * Event payload holding a sid and a path under the same JSON names, tagged DataRequested through
 * EventType. Equality compares exactly these two fields, and hashCode mixes the same fields so
 * equal instances always hash alike.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

@EventType("DataRequested")
class DataRequested(
    @SerializedName("sid") private val sid: String,
    @SerializedName("path") private val path: String
) : EventData {

    override fun toString(): String {
        return "DataRequested(sid=$sid, path=$path)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataRequested) return false

        if (sid != other.sid) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }
}
