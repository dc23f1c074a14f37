package io.teltevio.connectlive.media

import io.teltevio.connectlive.ProfileType
import io.teltevio.connectlive.Room
import io.teltevio.connectlive.utils.VideoSinks
import io.teltevio.connectlive.view.VideoRenderer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.transformLatest
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

class RemoteVideo internal constructor(
    owner: String,
    id: Int,
    name: String?,
    room: Room
) : RemoteContent(owner, id, name, room), VideoContent {

    override var track: VideoTrack? = null

    private val sinks = VideoSinks()
    private val desiredProfiles = MutableStateFlow<List<Flow<ProfileType>>>(emptyList())

    private val demandedProfileState = MutableStateFlow<ProfileType?>(null)
    internal val pauseState = MutableStateFlow(false)
    internal val currentProfile = MutableStateFlow(ProfileType.LOW)

    var demandedProfile: ProfileType?
        get() = demandedProfileState.value
        set(value) {
            demandedProfileState.value = value
        }

    var isPaused: Boolean
        get() = pauseState.value
        set(value) {
            pauseState.value = value
        }

    // A demanded profile takes precedence; otherwise the highest profile desired by the attached renderers is used.
    val profileState: Flow<ProfileType> = demandedProfileState.flatMapLatest { demanded ->
        if (demanded != null) {
            // currentProfile is written only while profileState is being collected; until then it
            // stays at LOW.
            currentProfile.value = demanded
            flowOf(demanded)
        } else {
            // Each change to the renderer list cancels the running combination and restarts it
            // over the new list of flows.
            desiredProfiles.transformLatest { list ->
                combineTransform(list) { profiles ->
                    currentProfile.value = profiles.max()
                    emit(checkNotNull(profiles.maxOrNull()))
                }.onEmpty {
                    // Combining an empty list completes without emitting, so LOW is emitted when
                    // no renderer is attached.
                    currentProfile.value = ProfileType.LOW
                    emit(ProfileType.LOW)
                }.let {
                    emitAll(it)
                }
            }
        }
    }.distinctUntilChanged()

    override fun attach(sink: VideoSink) {
        // Subscribes only for the first sink, checked before the add so the empty state is seen.
        if (sinks.sinks.isEmpty()) {
            room.subscribe(id)
        }
        synchronized(sinks.sinks) {
            sinks.sinks.add(sink)
        }
        if (sink is VideoRenderer) {
            // List minus removes one equal entry, so detach undoes one matching attach.
            desiredProfiles.value += sink.desiredProfile
        }
    }

    override fun detach(sink: VideoSink) {
        synchronized(sinks.sinks) {
            sinks.sinks.remove(sink)
        }
        // Unsubscribes once the last sink has been removed.
        if (sinks.sinks.isEmpty()) {
            room.unsubscribe(id)
        }
        if (sink is VideoRenderer) {
            desiredProfiles.value -= sink.desiredProfile
        }
    }

}
