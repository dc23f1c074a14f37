/*
 * Click handler that requests a conversation's recent contents by sending
 * ConvoSideUiEvent.RecentContents with 1 as its first argument.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

class RecentContentsOneClick : Function0<Unit> {

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val conversationId: Long

    val conversationType: ConversationType

    constructor(onEvent: Function1<ConvoSideUiEvent, Unit>, conversationId: Long, conversationType: ConversationType) {
        this.onEvent = onEvent
        this.conversationId = conversationId
        this.conversationType = conversationType
    }

    override fun invoke() {
        // The 1 is all that sets this handler apart from RecentContentsZeroClick, which passes 0,
        // and from ConvoSideClickAction's actionId 0 case, which passes 2.
        this.onEvent.invoke(ConvoSideUiEvent.RecentContents(1, this.conversationId, this.conversationType))
    }
}
