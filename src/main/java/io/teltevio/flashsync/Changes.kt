/*
 * Holds three string fields, on, by and at, read from same-named JSON keys.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

data class Changes(
    @SerializedName("on") val on: String,
    @SerializedName("by") val by: String,
    @SerializedName("at") val at: String
)
