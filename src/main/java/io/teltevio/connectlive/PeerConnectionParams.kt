package io.teltevio.connectlive

import android.content.Context

/**
 * How the peer connection factory is built: hardware video codecs, the audio processing of the
 * device, and the WebRTC field trials to turn on.
 */
class PeerConnectionParams(context: Context) {
    val videoCodecHwAcceleration = true
    val videoCodec = "VP8"
    val videoFlexfecEnabled = false
    val useOpenSLES = false
    val disableBuiltInAEC = false
    val disableBuiltInNS = false
    val disableWebRtcAGCAndHPF = false
    val loopback = false
    val tracing = false
}
