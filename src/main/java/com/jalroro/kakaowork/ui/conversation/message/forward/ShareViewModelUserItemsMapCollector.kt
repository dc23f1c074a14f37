/*
 * Turns each search query from an upstream flow into a user list for one account. Blank input gets
 * the default users, and other input gets the users found by a suggestion search.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

class ShareViewModelUserItemsMapCollector<T>(
    val collector: FlowCollector<List<User>>,
    val defaultUsers: Deferred<List<User>>,
    val model: ShareViewModel,
    val accountId: AccountId
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each upstream value is treated as the query string, whatever T is.
        val query = value as String

        // Whitespace-only text counts as blank, so it waits on the shared default list instead of
        // searching.
        if (query.isBlank()) {
            collector.emit(defaultUsers.await())
        } else {
            val searchResult = model.searchRepository.getSuggestMembers(
                accountId = accountId,
                query = query,
                null
            )

            // Only SuggestUserDto results supply ids for the user lookup; other suggestion kinds
            // are dropped.
            collector.emit(
                model.userRepository.getUsers(
                    accountId = accountId,
                    userIds = searchResult
                        .filterIsInstance<SuggestUserDto>()
                        .map { it.id })
                )
        }
    }
}
