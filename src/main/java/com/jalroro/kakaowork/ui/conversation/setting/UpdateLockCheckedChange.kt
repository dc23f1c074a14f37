/*
 * Forwards a toggle change to the update-lock handler for the captured conversation, discarding
 * the checked value.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class UpdateLockCheckedChange(val event: ConvoSettingEvent, val conversation: Conversation) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        event.onClickUpdateLock(conversation)
    }
}
