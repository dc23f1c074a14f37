/*
 * Closed set of menu actions raised from a conversation's bottom sheet, so an exhaustive when over
 * it must handle all seven cases.
 */
package com.jalroro.kakaowork.ui.main.conversation

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

sealed interface ConvoBottomSheetEvent {
    data class ClickMenuPin(
        val conversationId: Long,
        val convoType: ConversationType,
        val isPin: Boolean,
    ) : ConvoBottomSheetEvent

    data class ClickMenuReadAll(
        val conversationId: Long,
        val convoType: ConversationType,
    ) : ConvoBottomSheetEvent

    data class ClickMenuAlarm(
        val conversationId: Long,
        val convoType: ConversationType,
        val isAlarm: Boolean,
    ) : ConvoBottomSheetEvent

    /**
     * The group flag travels with the leave event, so a handler can branch on it without the full
     * Conversation.
     */
    data class ClickMenuLeave(
        val conversationId: Long,
        val convoType: ConversationType,
        val isGroupConversation: Boolean,
    ) : ConvoBottomSheetEvent

    /**
     * Unlike the id-based events above, these last three carry the whole Conversation rather than
     * its id and type.
     */
    data class ClickMenuDelete(
        val conversation: Conversation,
    ) : ConvoBottomSheetEvent

    data class ClickMenuInputLock(
        val conversation: Conversation,
    ) : ConvoBottomSheetEvent

    data class ClickMenuShortcut(
        val conversation: Conversation,
    ) : ConvoBottomSheetEvent
}
