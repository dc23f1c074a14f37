/*
 * Turns room callbacks from the connectlive SDK into updates of ConferenceService's observable
 * state, plus intake log events. Connection progress and completion set meetState. Participants
 * entering and leaving grow and shrink iclParticipants. Remote videos are routed by extraValue:
 * the one tagged "screen" goes to remoteScreen and all others go to remoteVideos. onConnected
 * replaces the participant and video lists outright, so later enter, leave and publish callbacks
 * add to or remove from that starting set.
 */
package io.teltevio.videoroomkit.service

import androidx.lifecycle.Lifecycle

import io.teltevio.connectlive.RemoteParticipant
import io.teltevio.connectlive.Room
import io.teltevio.connectlive.entity.DisconnectedReason
import io.teltevio.connectlive.media.LocalContents
import io.teltevio.connectlive.media.RemoteAudio
import io.teltevio.connectlive.media.RemoteVideo
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.helper.log
import io.teltevio.videoroomkit.helper.sendIntakeLog
import io.teltevio.videoroomkit.tracker.sendFailedToConnectNetwork

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the pre-join audio and video choices and the room id, so they can be applied on connect
 * and attached to every log event this listener sends.
 */
class ConferenceRoomListener(
    val service: ConferenceService,
    val audioEnabled: Boolean,
    val videoEnabled: Boolean,
    val roomId: String,
) : Room.Events.Adapter() {

    override fun onConnecting(progress: Float) {
        // The progress value is ignored; every progress callback just reports CONNECTING.
        service.meetState.value = MeetState.CONNECTING
    }

    override fun onConnected(participants: List<RemoteParticipant>) {
        // When the call is not idle, remote audio is switched off before anything else; the
        // meaning of the two false flags lives in the service.
        if (!service.isCallIdle.value) {
            service.setRemoteAudioEnabled(false, false)
        }

        // myPid is stored whatever the lifecycle state, so it is set even when the rest of the
        // setup below is skipped.
        service.myPid = service.room.localParticipant.id
        // The remaining setup runs only when the lifecycle is STARTED or RESUMED; otherwise
        // meetState, participants and video lists are left as they were by this callback.
        if (service.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val pid = service.room.localParticipant.id

            service.audioEnabled.value = audioEnabled
            service.videoEnabled.value = videoEnabled

            // Runs on the service scope, so this callback does not wait for the check-in to
            // finish.
            service.scope.launch {
                checkInConferenceBody(service, pid, audioEnabled, videoEnabled)
            }

            val myChannelId = service.room.localParticipant.id
            val meetingId = roomId

            sendIntakeLog(
                mapOf(
                    "displayName" to VideoRoomKit.me?.displayName,
                    "myChannelId" to myChannelId,
                    "type" to "CONNECTION_EVENT",
                    "meetingId" to meetingId,
                    "connection" to mapOf(
                        "event" to "onComplete",
                        "channelId" to myChannelId,
                        "remonState" to "CONNECTED",
                        "type" to "local"
                    )
                )
            )
            service.meetState.value = MeetState.CONNECTED
            // The local participant is appended after the remote ones; for example, 3 remote
            // participants give a list of 4 with the local one last.
            service.iclParticipants.value = participants + service.room.localParticipant

            // Builds a fresh list instead of appending, so videos set before connecting are
            // dropped. If several participants carry a screen video, the last one visited ends up
            // in remoteScreen.
            service.remoteVideos.value = mutableListOf<RemoteVideo>().apply {
                participants.forEach { participant ->
                    val screen =
                        participant.videos.values.firstOrNull { it.extraValue == "screen" }
                    if (screen != null) {
                        service.remoteScreen.value = screen
                    }
                    val videos =
                        participant.videos.values.filter { it.extraValue != "screen" }
                    addAll(videos)
                }
            }

            //60초마다 카운트 올리는 타이머
            service.scope.launch {
                // The loop has no exit condition and ends only when service.scope is cancelled; at
                // 150 s after connecting, the counter has gone up twice, at 60 s and at 120 s.
                while (true) {
                    delay(60000)
                    service.conferenceTimeStamp.value++
                    log("conferenceTimeStamp = ${service.conferenceTimeStamp.value}")
                }
            }
        }
    }

    /**
     * Only logs; meetState is not changed here.
     */
    override fun onDisconnected(reason: DisconnectedReason) {
        log("onDisconnected")
    }

    override fun onError(code: Int, message: String, isFatal: Boolean) {
        log("onError code:$code / message:$message / isFatal:$isFatal")

        // Any exception while reading the local participant becomes null, so the reporting below
        // still runs, with an empty string as the id.
        val localParticipant = runCatching {
            service.room.localParticipant
        }.getOrNull()

        val meetingId = this.roomId
        // Only fatal errors are reported as a failed media-server connection and passed on to
        // onErrorService; non-fatal ones are only logged.
        if (isFatal) {
            sendFailedToConnectNetwork(
                "failed_to_connect_mediaserver",
                localParticipant?.id ?: "", roomId
            )
            service.onErrorService(Throwable(message))
        }

        val pid = localParticipant?.id ?: ""
        // Sent for every error, fatal or not; the message text is not included and desc is always
        // empty.
        sendIntakeLog(
            mapOf(
                "displayName" to VideoRoomKit.me?.displayName,
                "myChannelId" to pid,
                "type" to "ERROR_EVENT",
                "meetingId" to meetingId,
                "error" to mapOf(
                    "event" to "onError",
                    "code" to code,
                    "desc" to "",
                )
            )
        )
    }

    override fun onLocalMediaPublished(contents: LocalContents) {
        log("onLocalMediaPublished")
        // A null video counts as non-screen, so contents with no video are still added to
        // localContents.
        val isScreen = contents.video?.extraValue == "screen"
        if (!isScreen) {
            service.localContents.value = service.localContents.value + contents
        } else {
            // Screen shares are not kept in localContents; the meet API is told who owns the share
            // instead, using VideoRoomKit's global token and meetingId, not this listener's
            // roomId.
            service.scope.launch {
                VideoRoomKit.meetClient.startScreenShare(
                    "Bearer ${VideoRoomKit.token}",
                    VideoRoomKit.meetingId,
                    Request.ScreenShare(contents.video?.owner.toString())
                )
            }
        }
        // The video is started in both branches, after the state update or the API launch.
        contents.video?.start()
    }

    override fun onLocalMediaUnpublished(contents: LocalContents) {
        log("onLocalMediaUnpublished")
        // Mirrors onLocalMediaPublished: screen contents were never added, so only non-screen ones
        // are removed, while the video is disposed either way.
        if (contents.video?.extraValue != "screen") {
            service.localContents.value = service.localContents.value - contents
        }
        contents.video?.dispose()
    }

    override fun onParticipantEntered(participant: RemoteParticipant) {
        log("onParticipantEntered ${participant.id}")
        // The list is appended to without a check, so a repeated enter event adds the participant
        // twice, and one leave event then removes only one of the two entries.
        service.iclParticipants.value = service.iclParticipants.value + participant

        val myChannelId = service.room.localParticipant.id
        val meetingId = this.roomId

        sendIntakeLog(
            mapOf(
                "displayName" to VideoRoomKit.me?.displayName,
                "myChannelId" to myChannelId,
                "type" to "CONNECTION_EVENT",
                "meetingId" to meetingId,
                "connection" to mapOf(
                    "event" to "onParticipantJoined",
                    "channelId" to participant.id,
                    "type" to "join"
                )
            )
        )
    }

    override fun onParticipantLeft(participant: RemoteParticipant) {
        log("onParticipantLeft")
        service.iclParticipants.value = service.iclParticipants.value - participant

        val myChannelId = service.room.localParticipant.id
        val meetingId = this.roomId

        sendIntakeLog(
            mapOf(
                "displayName" to VideoRoomKit.me?.displayName,
                "myChannelId" to myChannelId,
                "type" to "CONNECTION_EVENT",
                "meetingId" to meetingId,
                "connection" to mapOf(
                    "event" to "onParticipantLeft",
                    "channelId" to participant.id,
                    "type" to "left"
                )
            )
        )
    }

    /**
     * Only reports the participant and audio ids to the intake log; no service state changes.
     */
    override fun onRemoteAudioStateChanged(participant: RemoteParticipant, audio: RemoteAudio) {
        log("onRemoteAudioStateChanged")
        val myChannelId = service.room.localParticipant.id
        val meetingId = this.roomId

        sendIntakeLog(
            mapOf(
                "displayName" to VideoRoomKit.me?.displayName,
                "myChannelId" to myChannelId,
                "type" to "CONNECTION_EVENT",
                "meetingId" to meetingId,
                "connection" to mapOf(
                    "event" to "onAudioSharedChannelOccupied",
                    "channelId" to participant.id,
                    "shared" to audio.id,
                    "type" to "shared"
                )
            )
        )
    }

    override fun onRemoteVideoPublished(participant: RemoteParticipant, video: RemoteVideo) {
        log("onRemoteVideoPublished $participant / $video")
        val isScreen = video.extraValue == "screen"
        if (isScreen) {
            // A new screen video replaces any current one, whoever owns it.
            service.remoteScreen.value = video
        } else {
            // Appends without a duplicate check, the same as participant entry.
            service.remoteVideos.value = service.remoteVideos.value + video
        }
    }

    override fun onRemoteVideoStateChanged(participant: RemoteParticipant, video: RemoteVideo) {
        log("onRemoteVideoStateChanged")
        val myChannelId = service.room.localParticipant.id
        val meetingId = this.roomId

        sendIntakeLog(
            mapOf(
                "displayName" to VideoRoomKit.me?.displayName,
                "myChannelId" to myChannelId,
                "type" to "CONNECTION_EVENT",
                "meetingId" to meetingId,
                "connection" to mapOf(
                    "event" to "onVideoSharedChannelOccupied",
                    "channelId" to participant.id,
                    "shared" to video.id,
                    "type" to "shared"
                )
            )
        )
    }

    override fun onRemoteVideoUnpublished(participant: RemoteParticipant, video: RemoteVideo) {
        log("onRemoteVideoUnpublished $participant / $video")
        val isScreen = video.extraValue == "screen"
        if (isScreen) {
            val screen = service.remoteScreen.value
            // Cleared only when the unpublished screen has the same owner as the one shown, so an
            // unpublish from an earlier sharer leaves a newer share in place.
            if (screen?.owner == video.owner) {
                service.remoteScreen.value = null
            }
        } else {
            // List minus removes the first element equal to video; if no element matches, the list
            // is unchanged.
            service.remoteVideos.value = service.remoteVideos.value - video
        }
    }
}
