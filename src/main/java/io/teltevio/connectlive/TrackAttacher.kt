/*
 * Binds newly created local audio and video tracks to the transceivers named by the offer and
 * makes each one send-only. attach looks transceivers up by mid, sets owner, stream id and room on
 * the local media object, records track ids, then adds the content to the local participant. A
 * missing local media object, or a missing transceiver for any mid in the offer, throws
 * IllegalStateException.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnOfferParams
import io.teltevio.connectlive.media.LocalAudio
import io.teltevio.connectlive.media.LocalVideo

import org.webrtc.RtpTransceiver

internal class TrackAttacher(
    private val offerParams: OnOfferParams,
    private val localAudio: LocalAudio?,
    private val room: Room,
    private val scope: SessionScope,
    private val localVideo: LocalVideo?,
) {

    suspend fun attach(transceivers: List<RtpTransceiver>) {
        // If two transceivers share a mid, the last one in the list wins.
        val transceiverMap = transceivers.associateBy { it.mid }
        offerParams.audio?.let {
            val audio = localAudio
                ?: error("[ErrorCode-1439] 송신 세션의 Offer, Answer 설정이 실패했습니다.")
            audio.owner = scope.myParticipantId
            audio.id = it.streamId
            audio.room.value = room
            val mediaTrack = room.peerConnectionClient.createAudioTrack(audio.constraints)
            room.audioTrackOwners[mediaTrack.id()] = scope.myParticipantId
            transceiverMap[it.mid]
                ?.also {
                    it.sender.setTrack(mediaTrack, false)
                    it.direction = RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                    // Audio tracks have no profile, so the stored value is null.
                    audio.trackIds[mediaTrack.id()] = null
                }
                ?: error("[ErrorCode-1439] 송신 세션의 Offer, Answer 설정이 실패했습니다.")
            scope.me.putContent(audio)
        }

        offerParams.video?.let {
            val video = localVideo
                ?: error("[ErrorCode-1439] 송신 세션의 Offer, Answer 설정이 실패했습니다.")
            video.owner = scope.myParticipantId
            video.id = it.streamId
            video.room.value = room
            // One video track is created per profile; for example, two profiles yield two tracks
            // on two transceivers, each track id mapped to its profile.
            it.profiles.forEach { profile ->
                val mediaTrack = room.peerConnectionClient.createVideoTrack(video)
                transceiverMap[profile.mid]
                    ?.also {
                        it.sender.setTrack(mediaTrack, false)
                        it.direction = RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                        video.trackIds[mediaTrack.id()] = profile.profile
                    }
                    ?: error("[ErrorCode-1439] 송신 세션의 Offer, Answer 설정이 실패했습니다.")
            }
            scope.me.putContent(video)
        }
    }
}
