/*
 * Error message whose header and body are filled by Gson reflection under the JSON keys header and
 * body, not by a constructor. Calling toString, equals or hashCode before both lateinit fields are
 * set throws UninitializedPropertyAccessException.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

class Failure : Message<FailureBody>() {

    @SerializedName("header") private lateinit var header: Header

    @SerializedName("body") private lateinit var body: FailureBody

    override fun toString(): String {
        return "Failure(header=$header, body=$body)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false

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
