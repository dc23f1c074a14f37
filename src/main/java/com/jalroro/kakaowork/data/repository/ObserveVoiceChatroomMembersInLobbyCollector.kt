/*
 * Fetches the conversation's voice chat users once, through a service created for the account, and
 * emits that whole list to the collector.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.FlowCollector

class ObserveVoiceChatroomMembersInLobbyCollector(
    private val repository: VoiceChatRepositoryImpl,
    private val accountId: AccountId,
    private val conversationId: Long
) {
    suspend operator fun invoke(collector: FlowCollector<List<VoiceChatUserDto>>) {
        val service = repository.voiceServiceFactory.create(accountId)

        val voiceChatUsers = service.getUsers(conversationId).voiceChatUsers

        // The list is passed on as returned, so an empty lobby still emits one empty list.
        collector.emit(voiceChatUsers)
    }
}
