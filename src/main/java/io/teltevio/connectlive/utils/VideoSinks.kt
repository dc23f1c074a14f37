/*
 * Forwards each frame to every sink in its list, holding the list's lock while doing so.
 */
package io.teltevio.connectlive.utils

import org.webrtc.VideoFrame
import org.webrtc.VideoSink

class VideoSinks : VideoSink {

    val sinks = ArrayList<VideoSink>()

    override fun onFrame(frame: VideoFrame) {
        synchronized(sinks) {
            sinks.forEach { it.onFrame(frame) }
        }
    }
}
