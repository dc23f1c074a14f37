/*
 * Turns each search keyword into a list of users and passes that list to the downstream collector.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.user.User

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

class UserItemsMapCollector(
    private val collector: FlowCollector<List<User>>,
    private val defaultUsers: Deferred<List<User>>,
    private val model: MessageForwardViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A blank keyword, including one made only of whitespace, reuses the preloaded default
        // users and skips the search.
        val users = if (value.isBlank()) {
            defaultUsers.await()
        } else {
            val candidates = model.searchRepository.getSuggestMembers(
                accountId = model.accountId,
                query = value,
                conversationId = null
            )
            // Only user suggestions are kept, and their ids are resolved into full users, so other
            // kinds of suggestion are dropped.
            model.userRepository.getUsers(
                accountId = model.accountId,
                userIds = candidates.filterIsInstance<SuggestUserDto>().map { it.id }
            )
        }
        collector.emit(users)
    }
}
