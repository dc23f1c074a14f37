package io.teltevio.connectlive.media

import android.content.Context
import io.teltevio.connectlive.ConnectLive
import kotlinx.coroutines.flow.MutableStateFlow
import org.webrtc.MediaConstraints

/**
 * The microphone audio this device publishes, on its own or as part of [LocalContents].
 */
class LocalAudio(context: Context = ConnectLive.appContext) : LocalContent(), LocalContents {
    internal val constraints = MediaConstraints()

    internal val alwaysOnState = MutableStateFlow(false)

    /** An always-on audio keeps being sent while the room's audio is otherwise held back. */
    var isAlwaysOn: Boolean
        get() = alwaysOnState.value
        set(value) {
            alwaysOnState.value = value
        }

    override val video: LocalVideo? get() = null
    override val audio: LocalAudio get() = this
}
