package io.teltevio.connectlive.utils

import io.teltevio.connectlive.Room
import io.teltevio.connectlive.entity.OnParticipantsInfoParams
import io.teltevio.connectlive.media.RemoteAudio
import io.teltevio.connectlive.media.RemoteContent
import io.teltevio.connectlive.media.RemoteVideo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the remote video and audio streams keyed by stream id, plus one mute flag that applies to
 * all remote audio.
 */
open class MediaStreams {
    val remoteVideos = MutableStateFlow<Map<Int, RemoteVideo>>(emptyMap())
    val remoteAudios = MutableStateFlow<Map<Int, RemoteAudio>>(emptyMap())

    val muteState = MutableStateFlow(false)
    var isMuted: Boolean
        get() = muteState.value
        set(value) {
            muteState.value = value
        }

    open fun onAudioSubscribed (audio: RemoteAudio) {

    }

    open fun onAudioUnsubscribed (audio: RemoteAudio) {

    }

    fun peekRemoteVideo (videoId: Int): RemoteVideo? {
        return remoteVideos.value[videoId]
    }

    fun prepare (
        room: Room,
        streamInfo: List<OnParticipantsInfoParams.Stream>
    ): ArrayList<RemoteContent> {
        // The whole list is mapped before either map changes, so an unknown media type throws and
        // leaves both maps untouched.
        val remoteContents = streamInfo.map { stream: OnParticipantsInfoParams.Stream ->
            val metadata = stream.extraValue?.takeIf { it.isNotBlank() }

            if (stream.isMediaVideo) {
                RemoteVideo(stream.participantId, stream.streamId, metadata, room)
            } else if (stream.isMediaAudio) {
                RemoteAudio(stream.participantId, stream.streamId, metadata, room)
            } else {
                throw IllegalArgumentException("[ErrorCode-1361] 비정상 스트림 정보가 존재합니다.")
            }
        }

        // A plus-assign merge: a stream whose id already exists replaces the old object, and ids
        // absent from streamInfo stay.
        remoteVideos.value += remoteContents.filterIsInstance<RemoteVideo>().associateBy(RemoteVideo::id)
        remoteAudios.value += remoteContents.filterIsInstance<RemoteAudio>().associateBy(RemoteAudio::id)
        return ArrayList(remoteContents)
    }
}
