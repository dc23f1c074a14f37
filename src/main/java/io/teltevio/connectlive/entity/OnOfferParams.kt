package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName
import org.webrtc.RtpTransceiver

/**
 * Params of a Room.OnOffer request: the server's offer for one negotiation, with the receivers it
 * adds and the streams of this device it accepts.
 */
data class OnOfferParams(
    @SerializedName("negotiationId") val negotiationId: String,
    @SerializedName("desc") val desc: Sdp,
    @SerializedName("receivers") val receivers: List<Receiver>?,
    @SerializedName("audio") val audio: Audio?,
    @SerializedName("video") val video: Video?,
) {
    data class Receiver(
        @SerializedName("receiverId") val receiverId: String,
        @SerializedName("type") val type: String,
        @SerializedName("mid") val mid: String,
    ) {
        val isVideo: Boolean get() = type == "video"
    }

    data class Audio(
        @SerializedName("streamId") val streamId: Int,
        @SerializedName("mid") val mid: String,
    )

    data class Video(
        @SerializedName("streamId") val streamId: Int,
        @SerializedName("profiles") val profiles: List<OnProfileParams.Profile>,
    ) {
        /** Applies each profile's active flag to the transceiver with its mid. */
        fun applyEncoding(list: List<RtpTransceiver>) =
            OnProfileParams(listOf(OnProfileParams.Stream(streamId, profiles))).applyEncoding(list)
    }
}
