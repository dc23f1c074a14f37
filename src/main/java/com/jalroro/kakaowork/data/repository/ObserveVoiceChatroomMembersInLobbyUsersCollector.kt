/*
 * Each upstream number triggers a new fetch of the conversation's voice chat users through a
 * service created for the account, and that full list is forwarded downstream.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.FlowCollector

class ObserveVoiceChatroomMembersInLobbyUsersCollector<T>(
    private val downstream: FlowCollector<List<VoiceChatUserDto>>,
    private val repository: VoiceChatRepositoryImpl,
    private val accountId: AccountId,
    private val conversationId: Long
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The count itself is unused; each emission triggers a fresh fetch of the user list.
        (value as Number).toLong()

        val service = repository.voiceServiceFactory.create(accountId)

        val voiceChatUsers = service.getUsers(conversationId).voiceChatUsers

        downstream.emit(voiceChatUsers)
    }
}
