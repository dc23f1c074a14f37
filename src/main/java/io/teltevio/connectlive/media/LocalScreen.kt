package io.teltevio.connectlive.media

import android.content.Context
import org.webrtc.ScreenCapturerAndroid

/**
 * The screen of this device, captured through a media projection and published as a video.
 */
class LocalScreen internal constructor(
    context: Context,
    override val capturer: ScreenCapturerAndroid,
) : LocalVideo(context, capturer), LocalContents {
    override val video: LocalScreen get() = this
    override val audio: LocalAudio? get() = null
}
