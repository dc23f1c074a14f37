/*
 * Looks up one conversation of an account in the local database by the id passed to invoke. It
 * skips null rows and rows equal to the previous one, then hands each remaining row to
 * BindConversationMappedCollector, which converts it for the given collector.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class BindConversationFlatMapLatest(
    private val repository: ConversationRepositoryImpl,
    private val accountId: AccountId,
    private val excluded: Boolean,
) {
    suspend operator fun invoke(collector: FlowCollector<Conversation>, it: Long) {
        val flow = repository.conversationDao.bindConversation(accountId, it)
            .filterNotNull()
            .distinctUntilChanged()
        // Throws CancellationException if the calling coroutine is already cancelled, so database
        // collection never starts for a cancelled caller.
        currentCoroutineContext().ensureActive()
        flow.collect(BindConversationMappedCollector(collector, accountId, repository, excluded))
    }
}
