/*
 * Forwards a toggle change to the alarm handler for the captured conversation, ignoring the new
 * checked value.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class AlarmCheckedChange(val event: ConvoSettingEvent, val conversation: Conversation) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        event.onClickAlarm(conversation)
    }
}
