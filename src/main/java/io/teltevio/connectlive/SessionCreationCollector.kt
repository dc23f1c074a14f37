package io.teltevio.connectlive

import kotlinx.coroutines.flow.first

import io.teltevio.connectlive.jsonrpc.Request

import kotlinx.coroutines.flow.Flow

internal class SessionCreationCollector(private val notification: Flow<Request>) {
    /**
     * [Notification: { method: "Room.OnMessage", params: { type: "SessionCreated" } }]가 발생할때까지
     * 코루틴을 일시정지합니다.
     */
    suspend fun awaitSessionCreated(): Request {
        // The filter holds no state, so a fresh instance per call changes nothing.
        return notification.first(SessionCreatedFilter()::check)
    }
}
