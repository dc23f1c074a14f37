/*
 * Wraps the event handler's title click for one captured conversation as a no-argument action, run
 * again on each invoke.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class ConvoTitleClick(
    val convoSettingEvent: ConvoSettingEvent,
    val conversation: Conversation
) : Function0<Unit> {

    override fun invoke() {
        this.convoSettingEvent.onClickTitle(this.conversation)
    }
}
