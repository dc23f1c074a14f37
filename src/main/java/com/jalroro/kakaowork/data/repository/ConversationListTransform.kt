/*
 * Turns stored conversation rows into Conversation models for a list screen: each row is mapped
 * with the account id and the repository's send-message cache, hidden rows are filtered out, and
 * the rest are ordered by the chosen sort type's comparator.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.model.ConvoAndExtra
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType

internal class ConversationListTransform(
    private val repository: ConversationRepositoryImpl,
    private val accountId: AccountId,
) {
    suspend operator fun invoke(
        allowPush: Boolean,
        type: ConvoSortType,
        list: List<ConvoAndExtra>
    ): List<Conversation> {
        return list
            .map {
                // The last argument is true whenever allowPush is false, and only when allowPush
                // is true does the row's own allowPush flag decide it.
                Conversation.from(
                    accountId,
                    it,
                    repository.sendMessageCache,
                    !allowPush || it.conversation.allowPush
                )
            }.filter {
                // Drops temporary conversations and empty DMs that have no failed message
                !it.isTemp &&
                    (
                        it.type !=
                            ConversationType.DM ||
                            it.hasFailMessage == true ||
                            it.lastMessageId != 0L
                        )
            }.sortedWith(type.comparator)
    }
}
