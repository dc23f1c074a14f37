/*
 * Asks the meeting client to reset the current meeting's password, authorized with the kit's
 * bearer token.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import io.teltevio.videoroomkit.VideoRoomKit

context(vm: WaitingRoomViewModel)
suspend fun clearPassword() {
    val kit = VideoRoomKit
    kit.meetClient.resetPassword(
        token = "Bearer ${kit.token}",
        meetingId = kit.meetingId
    )
}
