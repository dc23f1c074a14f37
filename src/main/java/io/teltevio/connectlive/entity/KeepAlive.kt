/*
 * Parses a keepalive message that carries a protocol version and a timeout, and exposes only the
 * timeout to callers.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

class KeepAlive {
    @SerializedName("version")
    private var version: String? = null

    /**
     * A hyphenated JSON key cannot be a Kotlin name, so the annotation maps it; an absent key
     * leaves null.
     */
    @SerializedName("keepalive-timeout")
    var keepaliveTimeout: Long? = null
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is KeepAlive) return false

        val keepAlive = o

        // version is private but still counts toward equality.
        if (this.version != keepAlive.version) return false
        if (this.keepaliveTimeout != keepAlive.keepaliveTimeout) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version?.hashCode() ?: 0
        result = 31 * result + (keepaliveTimeout?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KeepAlive(version=$version, keepaliveTimeout=$keepaliveTimeout)"
    }
}
