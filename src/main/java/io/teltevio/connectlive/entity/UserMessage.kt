/*
 * Gson-mapped chat message whose optional type is read as "normal" when the JSON omits it or sends
 * null.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

data class UserMessage (
    @SerializedName("sender")
    val sender: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("type")
    private val _type: String?,
) {
    val type: String
        get() = _type ?: "normal"
}
