/*
 * Click handler that requests a conversation's recent contents by sending
 * ConvoSideUiEvent.RecentContents with 0 as its first argument.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

class RecentContentsZeroClick : Function0<Unit> {

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val conversationId: Long

    val conversationType: ConversationType

    constructor(onEvent: Function1<ConvoSideUiEvent, Unit>, conversationId: Long, conversationType: ConversationType) {
        this.onEvent = onEvent
        this.conversationId = conversationId
        this.conversationType = conversationType
    }

    override fun invoke() {
        // Only the leading 0 differs from RecentContentsOneClick. The conversation id and type are
        // forwarded as captured.
        this.onEvent.invoke(ConvoSideUiEvent.RecentContents(0, this.conversationId, this.conversationType))
    }
}
