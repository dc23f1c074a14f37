package com.jalroro.kakaowork.data.source.remote.realtime

internal class PhxChannelKeeperStateWatcher(private val keeper: RTSocket.PhxChannelKeeper<Any>) {
    /**
     * Returns Nothing because collecting the state flow never ends normally, only by cancellation
     * or an exception.
     */
    suspend fun run(): Nothing {
        keeper.state.collect(PhxChannelKeeperStateLogger(keeper))
    }
}
