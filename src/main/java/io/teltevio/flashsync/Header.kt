/*
 * JSON header of an instruction: its type string and message id.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

data class Header(
    @SerializedName("type") val type: String,
    @SerializedName("messageId") val messageId: String,
)
