/*
 * Gson-mapped stream change notice; type is compared exactly, so any value other than "video" or
 * "audio" makes both checks false.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

data class OnStreamChangedParams(
    @SerializedName("receiverId") val receiverId: String,
    @SerializedName("type") private val type: String,
    @SerializedName("participantId") private val participantId: String,
    @SerializedName("streamId") val streamId: Int,
) {
    fun isVideo() = type == "video"
    fun isAudio() = type == "audio"
}
