/*
 * Wraps onClickSwitchSecretConversation for one captured conversation as a no-argument action.
 * Each invoke calls it again with that same conversation.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class SecretConversationSwitchClick(
    val convoSettingEvent: ConvoSettingEvent,
    val conversation: Conversation
) : Function0<Unit> {

    override fun invoke() {
        this.convoSettingEvent.onClickSwitchSecretConversation(this.conversation)
    }
}
