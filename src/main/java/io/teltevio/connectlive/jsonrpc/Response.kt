/*
 * A JSON-RPC reply filled by Gson, holding a raw result element or an error object plus the id of
 * the request it answers. Callers use resultOrError to get a typed Result, or throwIfError to
 * raise JsonRpcFault, and the result is only parsed when asked for.
 */
package io.teltevio.connectlive.jsonrpc

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Suppress("MemberVisibilityCanBePrivate", "UNUSED", "SameParameterValue", "PropertyName", "unused")
class Response : JsonRpcObject() {
    /**
     * JsonElement to result 로 변환은 나중에 할 수 있도록 element 형태로 보관
     */
    @SerializedName("result")
    var _result: JsonElement? = null
        private set

    @SerializedName("error")
    private var _error: Error? = null

    @SerializedName("id")
    var id: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (_result != other._result) return false
        if (_error != other._error) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _result?.hashCode() ?: 0
        result = 31 * result + (_error?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    fun <T> resultOrError(clazz: Class<T>): Result<T> {
        return runCatching {
            // The error is checked first, so a reply carrying both error and result comes back as
            // a JsonRpcFault failure.
            _error?.let { throw JsonRpcFault(it) }
            // checkNotNull turns a reply with neither error nor result into an
            // IllegalStateException failure, and parse errors from fromJson are caught as failures
            // too; on success, the return leaves resultOrError directly.
            return gson.fromJson(checkNotNull(_result), clazz).let { kotlin.Result.success(it) }
        }
    }

    fun throwIfError() {
        _error?.let { throw JsonRpcFault(it) }
    }

    /**
     * The code stays 0 when the member is absent; JsonRpcFault uses it to pick a Case and puts
     * this object's toString into its message.
     */
    class Error {
        @SerializedName("code")
        var code = 0
            private set

        @SerializedName("message")
        private var message: String? = null

        @SerializedName("data")
        private var _data: JsonElement? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false
            if (code != other.code) return false
            if (message != other.message) return false
            if (_data != other._data) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (_data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Error(code=${code}, message=${message}, _data=${_data})"
        }
    }

    override fun toString(): String {
        return "Response(_result=${_result}, _error=${_error}, id=${id})"
    }
}
