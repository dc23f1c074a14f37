/*
 * Forwards a click to the secret conversation switch handler with the captured event and
 * conversation.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class ConvoSettingActivityLambda28(val event: ConvoSettingEvent, val conversation: Conversation) : () -> Unit {

    override fun invoke() {
        event.onClickSwitchSecretConversation(conversation)
    }
}
