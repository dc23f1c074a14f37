/*
 * Remote audio content. Its track is assigned only inside the module, and its mute flag is held in
 * a state flow so it can be observed.
 */
package io.teltevio.connectlive.media

import io.teltevio.connectlive.Room
import kotlinx.coroutines.flow.MutableStateFlow
import org.webrtc.AudioTrack

class RemoteAudio internal constructor(
    owner: String,
    id: Int,
    extraValue: String?,
    room: Room?
) : RemoteContent(owner, id, extraValue, room) {

    override var track: AudioTrack? = null
        internal set
    
    internal val muteState = MutableStateFlow(false)

    var isMuted: Boolean
        get() = muteState.value
        set(value) {
            muteState.value = value
        }
}
