/*
 * Sends a during-call affair only while the meeting is idle, in the lobby, connecting or
 * connected.
 */
package io.teltevio.videoroomkit.service

internal fun ConferenceService.sendDuringCallAffair(inChannel: Boolean) {
    val meetState = meetState.value
    if (meetState == MeetState.IDLE || meetState is MeetState.LOBBY || meetState == MeetState.CONNECTING || meetState == MeetState.CONNECTED) {
        affairs.trySend(Affair.DuringCall())
    }
}
