/*
 * Checks the participant into the meeting and, on success, wires up the session around the new
 * meeting token. A successful response stores the token and hands it to flashSync. It also
 * restarts the token refresh job and sets local mic and camera from the call state. Each flashSync
 * channel then enters the room, and collectors start for meta events, screen share state and owner
 * orders. A non-ok response or any exception thrown inside the block sets meetState to
 * ALREADY_FULL.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

// Parent job of the event collectors started by the most recent check-in of each service. It is
// held weakly, as its collectors hold the service and would keep the key alive.
private val checkInCollectors = WeakHashMap<ConferenceService, WeakReference<Job>>()

/**
 * checkInConference 에서 실행되는 체크인 본문.
 * 체크인에 실패하면 meetState 를 ALREADY_FULL 로 바꾼다.
 */
internal suspend fun CoroutineScope.checkInConferenceBody(
    service: ConferenceService,
    pid: String,
    audioEnabled: Boolean,
    videoEnabled: Boolean,
) {
    // runCatching turns every throw here, including the two non-null assertions, into a failed
    // result, which the also block maps to ALREADY_FULL.
    runCatching {
        val response = VideoRoomKit.meetClient.checkInRoom(
            "Bearer ${VideoRoomKit.token}",
            VideoRoomKit.meetingId,
            Request.Participant(pid, service.audioEnabled.value, service.videoEnabled.value),
        )

        if (response.isOk) {
            // A successful response without a token throws here and so ends as ALREADY_FULL.
            VideoRoomKit.token = response.meetingAccessToken!!
            service.flashSync.updateToken(VideoRoomKit.token)
            val expiredAt = response.meetingAccessTokenExpires
            // The previous refresh job is cancelled first so that only one refresh loop runs per
            // service.
            service.tokenRefreshing?.cancel()
            service.tokenRefreshing = service.scope.launch {
                service.refreshingToken(expiredAt)
            }

            // Idle call uses both requested states; picture-in-picture keeps the requested mic but
            // forces the camera off; any other state starts with both off.
            if (service.isCallIdle.value) {
                service.setLocalAudioEnabled(audioEnabled)
                service.setLocalVideoEnabled(videoEnabled)
            } else if (service.isPipMode) {
                service.setLocalAudioEnabled(audioEnabled)
                service.setLocalVideoEnabled(false)
            } else {
                service.setLocalAudioEnabled(false)
                service.setLocalVideoEnabled(false)
            }

            val roomId = service.roomId.value!!

            service.flashSyncChannels.forEach { channel ->
                channel.enter(roomId, ConferenceServiceCheckInErrorHandler(service, pid), service.affairs)
            }

            // Collectors of an earlier check-in are cancelled so only one set runs.
            val collectorJob = Job(service.scope.coroutineContext[Job])
            // The map is shared by all check-ins, so the put is synchronized; put returns the
            // earlier reference, whose job is cancelled if it has not been collected.
            synchronized(checkInCollectors) { checkInCollectors.put(service, WeakReference(collectorJob)) }?.get()?.cancel()
            // collectorJob is a child of the service scope's job, so cancelling the service scope
            // also stops these collectors.
            val collectorScope = service.scope + collectorJob

            // 메타 이벤트 처리
            service.metaChannel.metaEvent.asSharedFlow()
                .onEach(service::updateRoomMeta)
                .launchIn(collectorScope)

            // 다른 사람이 화면공유를 시작하면, 내 화면공유 즉시 중지
            service.screenShareChannel.bindState.asStateFlow()
                .onEach { state ->
                    if (state is ScreenShareState.OtherScreen) {
                        // Our share state is cleared first, then the capturer is stopped only if
                        // it is still capturing.
                        service.stopMyScreenShare()
                        val sharer = service.screenSharer
                        if (sharer.isCapturing) sharer.stop(true)
                    }
                }
                .launchIn(collectorScope)

            // 오너 강제 지시
            service.orderChannel.orderEvent.asSharedFlow()
                .onEach { orderType ->
                    when (orderType) {
                        is OrderType.CamOff -> service.setLocalVideoEnabled(false)
                        is OrderType.HandsDownAll, is OrderType.HandsDown -> {
                            // 손든 상태 해제
                            service.reactionChannel
                                .sendHandsAction(false)
                        }
                        is OrderType.MicOff -> service.setLocalAudioEnabled(false)
                        else -> {}
                    }
                }
                .launchIn(collectorScope)
        } else {
            // A response that is not ok is treated the same as a failed call.
            service.meetState.value = MeetState.ALREADY_FULL
        }
    }.also { result ->
        if (result.isFailure) {
            service.meetState.value = MeetState.ALREADY_FULL
        }
    }
}
