/*
 * Event payload registered under the TopicLeft type, pairing a sid with a path. Both strings take
 * part in equality and hashing.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

@EventType("TopicLeft")
class TopicLeft(
    @SerializedName("sid") private val sid: String,
    @SerializedName("path") private val path: String
) : EventData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicLeft) return false

        if (sid != other.sid) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sid.hashCode()
        // Combines the fields with multiplier 31, so order matters.
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopicLeft(sid=$sid, path=$path)"
    }
}
