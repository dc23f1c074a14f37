/*
 * Emits the spaces joined to a conversation for the foreground account, which is resolved once
 * when the flow is collected. Non-temporary conversation updates pass through only when usersCount
 * changes. Grid, external and SXGROUP conversations then look up their joined spaces, while any
 * other conversation yields just the account's own space.
 */
package com.jalroro.kakaowork.domain.usecase.conversation

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ObserveJoinedSpaceUseCase(
    private val convoRepository: ConversationRepository,
    private val accountRepository: AccountRepository
) {
    operator fun invoke(convoId: Long) = flow {
        val id = accountRepository.getForegroundAccountId()
        // Collection throws IllegalArgumentException if there is no foreground account id or no
        // matching account.
        requireNotNull(id)
        val account = accountRepository.getAccount(id)
        requireNotNull(account)

        // Consecutive updates with equal usersCount count as duplicates, so counts 3, 3, 4 trigger
        // lookups only for 3 and 4.
        convoRepository.bindConversation(id, convoId)
            .filter { !it.isTemp }
            .distinctUntilChanged { old, new -> old.usersCount == new.usersCount }
            .map { convo ->
                // Spaces other than grid, external and SX group chats only belong to the account's own space
                if (convo.isGridSpace || convo.isExternalSpace || convo.type == ConversationType.SXGROUP) {
                    convoRepository.getJoinedSpaces(id, convo.id)
                } else {
                    listOf(account.space)
                }
            }
            .also { emitAll(it) }
    }
}
