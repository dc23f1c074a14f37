/*
 * Event payload registered under the TopicBabbled type. It holds a sid, a path and a map that is
 * serialized under the key object but stored as value.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

@EventType("TopicBabbled")
class TopicBabbled(
    @SerializedName("sid") private val sid: String,
    @SerializedName("path") private val path: String,
    @SerializedName("object") private val value: Map<String, Any>
) : EventData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicBabbled) return false

        if (sid != other.sid) return false
        if (path != other.path) return false
        // The maps are compared by content, so separate map instances with equal entries still
        // match.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + path.hashCode()
        // A map's hashCode sums its entry hashes, so the order of its entries does not affect the
        // result.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopicBabbled(sid=$sid, path=$path, value=$value)"
    }
}
