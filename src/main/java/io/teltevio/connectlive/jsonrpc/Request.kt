/*
 * A JSON-RPC request with a method name, params kept as a JsonElement, and a string id; a null id
 * marks a notification, as toString shows. Equality and hashing cover all three fields.
 */
package io.teltevio.connectlive.jsonrpc

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Suppress("unused", "JsonStandardCompliance", "PropertyName")
class Request(
    @SerializedName("method")
    val method: String,
    @SerializedName("params")
    val _params: JsonElement?,
    @SerializedName("id")
    val id: String?
) : JsonRpcObject() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        if (method != other.method) return false
        // JsonElement equality compares content, so two requests built from the same params and id
        // compare equal and hash alike.
        if (_params != other._params) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + (_params?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return if (id == null) {
            "Request[Notification](method='$method', _params=${_params})"
        } else {
            "Request(method='$method', _params=${_params}, id=${id})"
        }
    }
}
