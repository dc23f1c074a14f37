/*
 * Adapts a video sink into a capturer observer that ignores start and stop events and hands each
 * frame straight to the sink.
 */
package io.teltevio.connectlive.utils

import org.webrtc.CapturerObserver
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

class SinkCapturerObserver(private val sink: VideoSink) : CapturerObserver {
    override fun onCapturerStarted(success: Boolean) {}
    override fun onCapturerStopped() {}
    override fun onFrameCaptured(frame: VideoFrame) {
        sink.onFrame(frame)
    }
}
