/*
 * Passes the captured context and conversation, in that order, to onClickTurnOverOwner each time
 * it is invoked; nothing is returned.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class TurnOverOwnerClick(
    val convoSettingEvent: ConvoSettingEvent,
    val context: Context,
    val conversation: Conversation
) : Function0<Unit> {

    override fun invoke() {
        this.convoSettingEvent.onClickTurnOverOwner(this.context, this.conversation)
    }
}
