/*
 * Event payload registered under the RegistrationRefreshed type, carrying one sid string
 * serialized as sid. Equality and hashing use only that string, so any two instances with the same
 * sid compare equal.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

@EventType("RegistrationRefreshed")
class RegistrationRefreshed(
    @SerializedName("sid") private val sid: String
) : EventData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationRefreshed) return false

        if (sid != other.sid) return false

        return true
    }

    override fun hashCode(): Int {
        return sid.hashCode()
    }

    override fun toString(): String {
        return "RegistrationRefreshed(sid=$sid)"
    }
}
