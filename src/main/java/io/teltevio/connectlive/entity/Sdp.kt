/*
 * Converts between a WebRTC SessionDescription and its JSON form, storing the type as its
 * canonical lowercase name, such as "offer".
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName
import org.webrtc.SessionDescription

data class Sdp(
    @SerializedName("type") private val type: String,
    @SerializedName("sdp") private val _sdp: String,
) {
    constructor(description: SessionDescription) : this(
        description.type.canonicalForm(),
        description.description
    )

    fun rtcSdp() = SessionDescription(
        SessionDescription.Type.fromCanonicalForm(type),
        _sdp
    )
}
