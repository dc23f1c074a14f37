/*
 * Parses a typed message: a required type string and a raw JsonElement payload that is left
 * undecoded.
 */
package io.teltevio.connectlive.entity

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class OnMessageParams {
    @SerializedName("type")
    lateinit var type: String

    @SerializedName("data")
    var data: JsonElement? = null
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is OnMessageParams) return false

        val that = o

        if (this.type != that.type) return false
        if (this.data != that.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnMessageParams(type=$type, data=$data)"
    }
}
