/*
 * Content that video sinks can be attached to and detached from.
 */
package io.teltevio.connectlive.media

import org.webrtc.VideoSink

interface VideoContent : Content {
    fun attach(sink: VideoSink)
    fun detach(sink: VideoSink)
}
