/*
 * Binds each remote video to the VideoTrack received for its id. When the track object changes, it
 * moves the video's sinks from the old track to the new one.
 */
package io.teltevio.connectlive.utils

import io.teltevio.connectlive.media.RemoteVideo
import org.webrtc.MediaStreamTrack
import org.webrtc.VideoTrack

internal class VideoTrackUpdater (
    private val tracks: Map<Int, MediaStreamTrack>
) {
    suspend fun update (videos: Map<Int, RemoteVideo>) {
        for (video in videos.values) {
            // A missing id or a track that is not a VideoTrack gives null, which detaches the
            // sinks and unassigns the video.
            val videoTrack = tracks[video.id] as? VideoTrack
            if (video.track !== videoTrack) {
                Logger.logd("RemoteContent",
                    buildString {
                        append("VideoStream(${video.id}, owner=${video.owner}) is ")

                        if (videoTrack != null) {
                            append("ASSIGNED to VideoTrack(${videoTrack.id()})")
                        } else {
                            append("UNASSIGNED")
                        }

                        video.track?.let { stale ->
                            append(" from VideoTrack(${stale.id()})")
                        }
                    }
                )

                // Example: when video 3 moves from track A to track B, its sinks are removed from
                // A and added to B, and then B is stored.
                val videoSink = video.sinks
                video.track?.removeSink(videoSink)
                videoTrack?.addSink(videoSink)
                video.track = videoTrack
            }
        }
    }
}
