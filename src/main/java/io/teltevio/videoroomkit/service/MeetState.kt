/*
 * Meeting lifecycle states. LOBBY carries the lobby info and ERROR carries the failure. All other
 * states are singleton objects.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.api.Response

sealed class MeetState {
    object IDLE: MeetState()
    object CONNECTING: MeetState()
    class LOBBY(val lobbyInfo: Response.Lobby): MeetState()
    object CONNECTED: MeetState()
    object DISCONNECTED: MeetState()
    object ALREADY_FULL: MeetState()
    object TIME_EXPIRED: MeetState()
    class ERROR(val throwable: Throwable): MeetState()
}
