/*
 * Click handler that sends one ConvoSideUiEvent.ConversationUser event. The event carries the
 * account, conversation id and type, a target id and two flags, all captured when the handler was
 * built.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

class ConversationUserClick : Function0<Unit> {

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val accountId: AccountId

    val conversationId: Long

    val conversationType: ConversationType

    val targetId: Long

    val firstFlag: Boolean

    val secondFlag: Boolean

    constructor(onEvent: Function1<ConvoSideUiEvent, Unit>, accountId: AccountId, conversationId: Long, conversationType: ConversationType, targetId: Long, firstFlag: Boolean, secondFlag: Boolean) {
        this.onEvent = onEvent
        this.accountId = accountId
        this.conversationId = conversationId
        this.conversationType = conversationType
        this.targetId = targetId
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
    }

    /**
     * The values are the ones captured at construction, so a handler built earlier still reports
     * its old ids. The two flags keep their constructor order, first then second.
     */
    override fun invoke() {
        this.onEvent.invoke(ConvoSideUiEvent.ConversationUser(this.accountId, this.conversationId, this.conversationType, this.targetId, this.firstFlag, this.secondFlag))
    }
}
