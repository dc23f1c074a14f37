/*
 * Forwards a click to the background colour handler, passing only the captured conversation's id
 * rather than the whole conversation.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class BgColorClick(val event: ConvoSettingEvent, val conversation: Conversation) : () -> Unit {

    override fun invoke() {
        event.onClickBgColor(conversation.id)
    }
}
