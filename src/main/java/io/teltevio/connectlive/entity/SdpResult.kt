/*
 * Gson-mapped response wrapping a single session description under the key "desc".
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

data class SdpResult(
    @SerializedName("desc") val desc: Sdp,
)
