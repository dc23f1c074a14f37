/*
 * Fetches the conversation's voice chat users once, through a service created for the account, and
 * emits the list's size as a single Long.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.FlowCollector

class ObserveVoiceChatUserCountCollector(
    private val repository: VoiceChatRepositoryImpl,
    private val accountId: AccountId,
    private val convoId: Long
) {
    suspend operator fun invoke(collector: FlowCollector<Long>) {
        val service = repository.voiceServiceFactory.create(accountId)

        val voiceChatUsers = service.getUsers(convoId).voiceChatUsers

        // An empty user list gives 0; each call emits one snapshot, not a stream.
        val count = voiceChatUsers.size.toLong()

        collector.emit(count)
    }
}
