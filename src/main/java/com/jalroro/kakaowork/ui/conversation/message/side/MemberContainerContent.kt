/*
 * Replays a MemberContainer call with a new Composer, keeping every argument of that call as a
 * field. The constructor and invoke list the parameters in MemberContainer's order. Five of them
 * are Booleans, some of them adjacent, so a swap would still compile and pass the wrong flag.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

class MemberContainerContent : Function2<Composer, Int, Unit> {

    val conversationId: Long

    val conversationType: ConversationType

    val targetId: Long

    /**
     * The five Boolean flags are forwarded untouched. MemberContainer defines what they mean.
     */
    val firstFlag: Boolean

    val accountId: AccountId

    val secondFlag: Boolean

    val thirdFlag: Boolean

    val participants: ImmutableList<Participant>

    val fourthFlag: Boolean

    val fifthFlag: Boolean

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val changedFlags: Int

    /**
     * Bitmask passed as MemberContainer's last argument.
     */
    val defaultFlags: Int

    constructor(conversationId: Long, conversationType: ConversationType, targetId: Long, firstFlag: Boolean, accountId: AccountId, secondFlag: Boolean, thirdFlag: Boolean, participants: ImmutableList<Participant>, fourthFlag: Boolean, fifthFlag: Boolean, onEvent: Function1<ConvoSideUiEvent, Unit>, changedFlags: Int, defaultFlags: Int) {
        this.conversationId = conversationId
        this.conversationType = conversationType
        this.targetId = targetId
        this.firstFlag = firstFlag
        this.accountId = accountId
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        this.participants = participants
        this.fourthFlag = fourthFlag
        this.fifthFlag = fifthFlag
        this.onEvent = onEvent
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composer: Composer, force: Int) {
        // Setting bit 0 forces recomposition, and updateChangedFlags adjusts the per-parameter
        // change bits.
        val updatedFlags = updateChangedFlags(this.changedFlags or 1)
        // Unlike changedFlags, defaultFlags is passed on exactly as stored, without
        // updateChangedFlags.
        val updatedDefaultFlags = this.defaultFlags
        MemberContainer(this.conversationId, this.conversationType, this.targetId, this.firstFlag, this.accountId, this.secondFlag, this.thirdFlag, this.participants, this.fourthFlag, this.fifthFlag, this.onEvent, composer, updatedFlags, updatedDefaultFlags)
    }
}
