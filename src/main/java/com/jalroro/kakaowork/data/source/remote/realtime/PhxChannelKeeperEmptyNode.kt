package com.jalroro.kakaowork.data.source.remote.realtime

/**
 * A suspend function object that returns the socket's emptyNode on every invocation.
 */
internal class PhxChannelKeeperEmptyNode(private val socket: RTSocket) : suspend () -> Any {
    override suspend fun invoke(): Any {
        return socket.emptyNode
    }
}
