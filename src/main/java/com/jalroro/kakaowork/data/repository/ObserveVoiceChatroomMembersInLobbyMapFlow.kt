/*
 * Presents an untyped upstream as a Flow<Long>, giving each collect call its own
 * ObserveVoiceChatroomMembersInLobbyMapCollector so every received count message becomes its
 * count.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveVoiceChatroomMembersInLobbyMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        val mapCollector = ObserveVoiceChatroomMembersInLobbyMapCollector<Any?>(collector)

        upstream.collect(mapCollector)
    }
}
