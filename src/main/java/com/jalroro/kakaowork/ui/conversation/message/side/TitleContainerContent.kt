/*
 * Replays a TitleContainer call with a new Composer. It keeps the title, account, an optional id,
 * a flag, the conversation id, the pins and the event callback, and passes them back in that
 * order.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class TitleContainerContent : Function2<Composer, Int, Unit> {

    val title: String

    val accountId: AccountId

    /**
     * Nullable and forwarded as is, so TitleContainer gets null whenever null was captured.
     */
    val optionalId: Long?

    val flag: Boolean

    val conversationId: Long

    val pins: ImmutableList<ConversationPin>

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val changedFlags: Int

    constructor(title: String, accountId: AccountId, optionalId: Long?, flag: Boolean, conversationId: Long, pins: ImmutableList<ConversationPin>, onEvent: Function1<ConvoSideUiEvent, Unit>, changedFlags: Int) {
        this.title = title
        this.accountId = accountId
        this.optionalId = optionalId
        this.flag = flag
        this.conversationId = conversationId
        this.pins = pins
        this.onEvent = onEvent
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, force: Int) {
        // The changed mask gets its force bit and the updateChangedFlags adjustment. The force
        // argument of invoke is not used.
        TitleContainer(this.title, this.accountId, this.optionalId, this.flag, this.conversationId, this.pins, this.onEvent, composer, updateChangedFlags(this.changedFlags or 1))
    }
}
