package com.jalroro.kakaowork.data.source.remote.realtime

/**
 * State of one Phoenix channel on the socket; a channel in a disconnected state is (re)joined.
 */
enum class ChannelState {
    READY, JOINING, JOINED, CLOSED, ERROR;

    companion object {
        val DISCONNECTED_STATES = setOf(READY, CLOSED, ERROR)
    }
}
