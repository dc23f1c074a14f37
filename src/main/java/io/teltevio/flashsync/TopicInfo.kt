/*
 * TopicType read by Gson from the type and info keys, with an Order as the info payload. Both
 * fields are nullable and both take part in equality.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

class TopicInfo : TopicType {
    @SerializedName("type")
    private var type: String? = null

    @SerializedName("info")
    var info: Order? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicInfo) return false

        if (type != other.type) return false
        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type or info contributes zero to the hash.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopicInfo(type=$type, info=$info)"
    }
}
