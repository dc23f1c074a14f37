/*
 * Events the conversation side panel can raise, each a value holding the ids and flags needed to
 * handle it. Because the interface is sealed, an exhaustive when over these events must be updated
 * whenever a subtype is added.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent

sealed interface ConvoSideUiEvent {
    /**
     * The spaces come as a Guava ImmutableList, so the list held by the event cannot be changed
     * after it is built.
     */
    data class ParticipantInfo(
        val conversationId: Long,
        val spaces: ImmutableList<SpaceDto>
    ) : ConvoSideUiEvent

    data class Setting(val accountId: AccountId, val conversationId: Long) : ConvoSideUiEvent

    data class RecentContents(
        val tabPosition: Int,
        val conversationId: Long,
        val convoType: ConversationType,
    ) : ConvoSideUiEvent

    data class FileDownload(val convoId: Long, val file: Recent.File) : ConvoSideUiEvent

    data class Poll(val accountId: AccountId, val conversationId: Long) : ConvoSideUiEvent

    data class Notice(val accountId: AccountId, val conversationId: Long) : ConvoSideUiEvent

    /**
     * Data-class equality covers every field, so two Leave events differing only in
     * sendFeedMessage are not equal.
     */
    data class Leave(
        val convoId: Long,
        val convoType: ConversationType,
        val isGroup: Boolean,
        val sendFeedMessage: Boolean
    ) : ConvoSideUiEvent

    data class Delete(val convoId: Long) : ConvoSideUiEvent

    data class ConversationUser(
        val accountId: AccountId,
        val convoId: Long,
        val convoType: ConversationType,
        val ownerId: Long,
        val isActivated: Boolean,
        val canInvite: Boolean
    ) : ConvoSideUiEvent

    /**
     * Assistant carries no data, so it is a single object and every use is the same instance.
     */
    object Assistant : ConvoSideUiEvent

    data class Alarm(val convoId: Long, val isAlarm: Boolean) : ConvoSideUiEvent

    data class OpenDetail(
        val conversationId: Long,
        val messageId: Long,
        val attachmentId: Long
    ) : ConvoSideUiEvent

    data class InviteUser(
        val accountId: AccountId,
        val convoId: Long,
        val invitable: Boolean,
        val ownerId: Long,
        val isSecret: Boolean
    ) : ConvoSideUiEvent

    data class Block(val friendId: Long) : ConvoSideUiEvent
}
