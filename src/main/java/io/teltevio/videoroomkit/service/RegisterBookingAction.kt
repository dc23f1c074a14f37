/*
 * Registers the current user's booking for the meeting and, if the server answers OK, watches this
 * user's waiting-room record in flashSync until the host accepts. The record path is built from
 * the room id, "waitings" and the user's uuid. Each value received marks the path ephemeral, is
 * parsed into a Waiting, and sets accepted to true when the status is ACCEPTED. Listener errors
 * and flow failures both report a network failure and pass the error to onErrorService.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.entity.Waiting
import io.teltevio.videoroomkit.helper.requireNotNull
import io.teltevio.videoroomkit.tracker.sendFailedToConnectNetwork

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RegisterBookingAction(private val service: ConferenceService) {
    suspend operator fun invoke() {
        with(service) {
            VideoRoomKit.apply {
                // The token is sent with a "Bearer " prefix, and the display name is null.
                meetClient.registerBooking(bearerMeetToken = "Bearer $token", roomId = meetingId, displayName = Request.DisplayName(null)).apply {
                    // 대기 상태 확인
                    if (isOk) {
                        flashSync.run {
                            val path = path(requireNotNull(roomId.value), "waitings", myUuid.value)
                            path.valueEvents {
                                // 네트워크 연결 실패
                                sendFailedToConnectNetwork("failed_to_connect_flashsync", "", meetingId)
                                onErrorService(it)
                            }.onEach {
                                // 대기실 정보 변경 수신
                                path.setEphemeral()

                                val waiting = Waiting.from(requireNotNull(roomId.value), myUuid.value, it)
                                if (waiting.status == "ACCEPTED") {
                                    accepted.value = true
                                }
                            }.catch {
                                // If reading the local participant throws, the failure report is
                                // sent with an empty sid.
                                val sid = runCatching {
                                    room.localParticipant
                                }.getOrNull()?.id
                                // 네트워크 연결 실패
                                sendFailedToConnectNetwork("failed_to_connect_flashsync", sid ?: "", meetingId)
                                onErrorService(it)
                            }.launchIn(scope)
                        }
                    }
                }
            }
        }
    }
}
