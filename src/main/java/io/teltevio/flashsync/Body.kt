/*
 * Generic wrapper pairing a token with an optional DATA payload.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

data class Body<DATA>(
    @SerializedName("token") private val token: String,
    @SerializedName("data") val data: DATA?
)
