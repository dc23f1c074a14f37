/*
 * Creates a temporary conversation for the given users. It loads their records to build the name
 * and drops the account's own id from the targets. The repository does the actual creation.
 */
package com.jalroro.kakaowork.domain.usecase.conversation

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository

class CreateTempConvoUseCase(
    private val userRepository: UserRepository,
    private val conversationRepository: ConversationRepository
) {
    suspend fun create(
        id: AccountId,
        userIds: List<Long>,
        isGroup: Boolean,
        itemGeneralEnabled: Boolean,
        destKey: Long?,
        realKey: Long?
    ): Conversation {
        val users = userRepository.getUsers(id, userIds)
        // The account id value is treated as the current user's own user id.
        val userIdToRemove = id.value
        // List minus an element removes only its first occurrence.
        val filteredTargetUserIds = userIds - userIdToRemove
        // Built from every fetched user, in the order the repository returns them, joined by
        // commas without spaces.
        val convoName = users.joinToString(",") { it.displayName }

        return conversationRepository.createTempConversation(
            id, filteredTargetUserIds, isGroup, itemGeneralEnabled, convoName, destKey, realKey
        )
    }
}
