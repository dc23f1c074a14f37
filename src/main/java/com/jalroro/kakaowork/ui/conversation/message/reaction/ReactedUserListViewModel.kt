/*
 * Resolves the foreground account when constructed, reads navigation arguments from saved state
 * and exposes a cold flow that emits one list of emoji codes paired with user ids. The list is
 * either taken as is from saved state when opened from the workboard, or loaded from the message
 * repository for the given conversation and message. Each collector re-runs the flow body and so
 * repeats the load.
 */
package com.jalroro.kakaowork.ui.conversation.message.reaction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.internal.EmojiUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ReactedUserListViewModel @Inject constructor(
    // Repositories
    accountRepository: AccountRepository,
    messageRepository: MessageRepository,

    // State
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val accountId: AccountId

    init {
        val foregroundAccountId = accountRepository.getForegroundAccountId()
        foregroundAccountId.requireNotNull()
        accountId = foregroundAccountId
    }

    /**
     * A missing FROM_WORKBOARD flag counts as false, while focused and chatType stay null when
     * absent.
     */
    val fromWorkboard: Boolean = savedStateHandle["FROM_WORKBOARD"] ?: false
    val focused: String? = savedStateHandle["FOCUSED"]
    val chatType: String? = savedStateHandle["type"]

    // Reactions grouped by emoji, in the order of EmojiUtil.emojis
    val reactionUsers: Flow<List<Pair<String, List<Long>>>> = flow {
        // The workboard path emits the passed list without touching the repository, and a missing
        // list becomes an empty one.
        if (fromWorkboard) {
            emit(savedStateHandle["reaction_users"] ?: emptyList())
            return@flow
        }

        // Ids are read as Number and converted with toLong, so an Int or a Long stored in saved
        // state both work.
        val convoIdValue: Number? = savedStateHandle["convo_id"]
        convoIdValue.requireNotNull()
        val convoId = convoIdValue.toLong()
        val msgIdValue: Number? = savedStateHandle["message_id"]
        msgIdValue.requireNotNull()
        val msgId = msgIdValue.toLong()

        val reactionList = messageRepository.getReactionsList(accountId, convoId, msgId)
        // Walks EmojiUtil.emojis and keeps only codes with reactions. With emojis [a, b, c] and
        // reactions {c: [1], a: [2, 3]}, the result is [(a, [2, 3]), (c, [1])]. Codes that are not
        // in EmojiUtil.emojis are dropped.
        val emojiList = EmojiUtil.emojis.mapNotNull { code ->
            reactionList[code]?.let { code to it }
        }

        emit(emojiList)
    }
}
