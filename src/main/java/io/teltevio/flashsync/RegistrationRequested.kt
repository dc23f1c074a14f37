/*
 * Event payload registered under the RegistrationRequested type, carrying one sid string
 * serialized as sid. Equality and hashing use only that string, so any two instances with the same
 * sid compare equal.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

@EventType("RegistrationRequested")
class RegistrationRequested(
    @SerializedName("sid") private val sid: String
) : EventData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationRequested) return false

        if (sid != other.sid) return false

        return true
    }

    override fun hashCode(): Int {
        return sid.hashCode()
    }

    override fun toString(): String {
        return "RegistrationRequested(sid=$sid)"
    }
}
