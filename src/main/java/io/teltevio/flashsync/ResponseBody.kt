/*
 * Gson target for a response whose instruction key holds an Instruction of type T. The field stays
 * null when that key is absent.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

class ResponseBody<T> {
    @SerializedName("instruction")
    var instruction: Instruction<T>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check is against ResponseBody<*> because T is erased at runtime, so bodies with
        // different T can compare equal.
        if (other !is ResponseBody<*>) return false

        if (instruction != other.instruction) return false

        return true
    }

    override fun hashCode(): Int {
        return instruction?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ResponseBody(instruction=$instruction)"
    }
}
