/*
 * Turns a click on the secret conversation switch into a call on the event handler for one
 * conversation.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class ConvoSettingActivityKtExternalSyntheticLambda15(
    val convoSettingEvent: ConvoSettingEvent,
    val conversation: Conversation
) : Function0<Unit> {

    /**
     * Same behaviour as SecretConversationSwitchClick; both route to one
     * handler.
     */
    override fun invoke() {
        // The conversation is the one captured when this object was built, not one read when the
        // click happens.
        this.convoSettingEvent.onClickSwitchSecretConversation(this.conversation)
    }
}
