/*
 * Parses an error notification and turns it into a JsonRpcFault; the nested Error carries a
 * negotiation id, a numeric code, a message and a free-form data object.
 */
package io.teltevio.connectlive.entity

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.teltevio.connectlive.jsonrpc.JsonRpcFault

class OnErrorParams {
    /**
     * This is lateinit, so exception, equals, hashCode and toString all throw if the error key was
     * absent.
     */
    @SerializedName("error")
    lateinit var error: Error

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is OnErrorParams) return false

        val that = o

        if (this.error != that.error) return false

        return true
    }

    /**
     * Hands JsonRpcFault the whole Error and, separately, its code.
     */
    fun exception(): JsonRpcFault {
        return JsonRpcFault(error, error.code)
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun toString(): String {
        return "OnErrorParams(error=$error)"
    }

    class Error {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Error) return false

            val error = o

            if (this.negotiationId != error.negotiationId) return false
            if (this.code != error.code) return false
            if (this.message != error.message) return false
            // JsonObject equality compares members structurally, so data objects with the same
            // content match.
            if (this._data != error._data) return false

            return true
        }

        @SerializedName("negotiationId")
        var negotiationId: String? = null
            private set

        /**
         * Gson builds Error through its no-arg constructor, so a missing code key leaves 0.
         */
        @SerializedName("code")
        var code: Int = 0
            private set

        @SerializedName("message")
        private var message: String? = null

        @SerializedName("data")
        private var _data: JsonObject? = null

        override fun hashCode(): Int {
            var result = negotiationId?.hashCode() ?: 0
            // The Int code is added directly; nullable fields contribute 0 when null.
            result = 31 * result + code
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (_data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Error(negotiationId=$negotiationId, code=$code, message=$message, _data=$_data)"
        }
    }
}
