/*
 * Adapts a side-menu event callback into a delete request: whatever event arrives, it asks
 * convoSettingEvent to delete the conversation captured at construction.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideUiEvent

class DeleteConversationEventHandler(
    val convoSettingEvent: ConvoSettingEvent,
    val conversation: Conversation
) : Function1<ConvoSideUiEvent, Unit> {

    /**
     * The ConvoSideUiEvent argument is ignored; any event deletes the captured conversation.
     */
    override fun invoke(it: ConvoSideUiEvent) {
        this.convoSettingEvent.onClickDeleteConversation(this.conversation)
    }
}
