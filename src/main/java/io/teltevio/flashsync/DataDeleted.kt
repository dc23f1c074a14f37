/*
 * Event payload holding a sid and a path, mapped by Gson to those JSON names and tagged
 * DataDeleted through the runtime EventType annotation. Two instances are equal only when both
 * fields match, and the hash uses the same two fields.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

@EventType("DataDeleted")
class DataDeleted(
    @SerializedName("sid") private val sid: String,
    @SerializedName("path") private val path: String
) : EventData {

    override fun toString(): String {
        return "DataDeleted(sid=$sid, path=$path)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataDeleted) return false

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
