/*
 * Wraps a single Event under the event key of a serialized request. Equality and hashing delegate
 * to the wrapped event's own equals and hashCode.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

class RequestBody(@SerializedName("event") private val event: Event<*>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestBody) return false

        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }

    override fun toString(): String {
        return "RequestBody(event=$event)"
    }
}
