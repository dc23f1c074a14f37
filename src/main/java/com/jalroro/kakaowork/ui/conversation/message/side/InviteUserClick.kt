/*
 * Click handler that sends a ConvoSideUiEvent.InviteUser event built from the values captured when
 * it was created.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class InviteUserClick : Function0<Unit> {

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val accountId: AccountId

    val conversationId: Long

    val firstFlag: Boolean

    val targetId: Long

    val secondFlag: Boolean

    constructor(onEvent: Function1<ConvoSideUiEvent, Unit>, accountId: AccountId, conversationId: Long, firstFlag: Boolean, targetId: Long, secondFlag: Boolean) {
        this.onEvent = onEvent
        this.accountId = accountId
        this.conversationId = conversationId
        this.firstFlag = firstFlag
        this.targetId = targetId
        this.secondFlag = secondFlag
    }

    /**
     * Nothing is checked here. Every captured value, including targetId and both flags, reaches
     * the event as stored and in the constructor's order.
     */
    override fun invoke() {
        this.onEvent.invoke(ConvoSideUiEvent.InviteUser(this.accountId, this.conversationId, this.firstFlag, this.targetId, this.secondFlag))
    }
}
