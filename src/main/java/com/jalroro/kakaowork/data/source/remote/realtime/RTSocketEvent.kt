/*
 * Events the realtime socket reports through its event channel: open, parsed messages, pushes,
 * close and immediate disconnect.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

sealed class RTSocketEvent {
    object OnOpen : RTSocketEvent()

    data class OnMessage(
        val envelope: Envelope
    ) : RTSocketEvent()

    data class OnPush(
        val envelope: Envelope
    ) : RTSocketEvent()

    object OnClose : RTSocketEvent()

    object OnImmediateDisconnect : RTSocketEvent()
}
