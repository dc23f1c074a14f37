/*
 * Click handler that sends a ConvoSideUiEvent.Notice event for the account and conversation
 * captured at construction. It reads no other state.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class NoticeClick : Function0<Unit> {

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val accountId: AccountId

    val conversationId: Long

    constructor(onEvent: Function1<ConvoSideUiEvent, Unit>, accountId: AccountId, conversationId: Long) {
        this.onEvent = onEvent
        this.accountId = accountId
        this.conversationId = conversationId
    }

    /**
     * Each call builds and sends a new event, so repeated taps send repeated events.
     */
    override fun invoke() {
        this.onEvent.invoke(ConvoSideUiEvent.Notice(this.accountId, this.conversationId))
    }
}
