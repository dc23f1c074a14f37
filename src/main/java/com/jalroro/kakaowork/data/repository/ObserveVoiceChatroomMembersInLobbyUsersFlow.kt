/*
 * Turns an untyped upstream of count signals into a flow of user lists. Each collect wraps the
 * downstream collector in an ObserveVoiceChatroomMembersInLobbyUsersCollector bound to the
 * repository, account and conversation. Every upstream number then causes one fresh fetch and one
 * emitted list.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveVoiceChatroomMembersInLobbyUsersFlow(
    private val upstream: Flow<Any?>,
    private val repository: VoiceChatRepositoryImpl,
    private val accountId: AccountId,
    private val conversationId: Long
) : Flow<List<VoiceChatUserDto>> {
    override suspend fun collect(collector: FlowCollector<List<VoiceChatUserDto>>) {
        val usersCollector = ObserveVoiceChatroomMembersInLobbyUsersCollector<Any?>(
            collector,
            repository,
            accountId,
            conversationId
        )

        upstream.collect(usersCollector)
    }
}
