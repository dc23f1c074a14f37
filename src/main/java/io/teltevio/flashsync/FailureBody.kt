/*
 * Error details made of a string code and a string description, read by Gson from the JSON keys
 * code and description. Nothing here assigns the private lateinit fields, so they are set only by
 * reflection; reading either one before that throws.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

class FailureBody {

    @SerializedName("code") private lateinit var code: String

    @SerializedName("description") private lateinit var description: String

    override fun toString(): String {
        return "FailureBody(code=$code, description=$description)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailureBody) return false

        if (code != other.code) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }
}
