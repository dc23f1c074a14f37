/*
 * Gson-mapped message that copies each listed profile's active flag onto the WebRTC sender of the
 * transceiver with the same mid, switching all of that sender's encodings on or off together.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName
import org.webrtc.RtpTransceiver

data class OnProfileParams(
    @SerializedName("streams") private var streams: List<Stream>
) {
    data class Stream(
        @SerializedName("streamId") private val streamId: Int,
        @SerializedName("profiles") val profiles: List<Profile>
    )

    data class Profile(
        @SerializedName("profile") val profile: String,
        @SerializedName("active") val active: Boolean,
        @SerializedName("mid") val mid: String
    ) {
        fun applyEncoding(transceiver: RtpTransceiver) {
            // Throws IllegalStateException if handed a transceiver whose mid differs from this
            // profile's mid.
            check(transceiver.mid == mid)
            val sender = transceiver.sender
            val param = sender.parameters
            param.encodings.forEach {
                it.active = active
            }
            // Writes the edited parameters back so the changed active flags reach the sender.
            sender.parameters = param
        }
    }

    fun applyEncoding(list: List<RtpTransceiver>) {
        val midMap = list.associateBy(RtpTransceiver::getMid)
        val profiles = streams.flatMap(Stream::profiles)
        profiles.forEach {
            // A profile whose mid matches none of the given transceivers throws
            // IllegalStateException; if two transceivers share a mid, associateBy keeps the last
            // one.
            val transceiver = checkNotNull(midMap[it.mid])
            it.applyEncoding(transceiver)
        }
    }
}
