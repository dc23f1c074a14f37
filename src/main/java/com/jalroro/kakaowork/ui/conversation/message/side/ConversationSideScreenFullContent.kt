/*
 * Holds every argument of the detailed ConversationSideScreen overload so that the call can be
 * replayed with a new Composer. The constructor sets the fields once, and invoke passes them back
 * in the same order. The order here must follow that overload's parameter list, because several
 * neighbouring Booleans and Ints would still type-check if swapped. changedFlags and defaultFlags
 * are the Compose change and default bitmasks for that call.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent

class ConversationSideScreenFullContent : Function2<Composer, Int, Unit> {

    val accountId: AccountId

    val conversation: Conversation

    val metas: ImmutableList<NamebasedMeta>

    /**
     * firstFlag, firstCount, secondCount and secondFlag are not read here. They go straight to
     * ConversationSideScreen, which gives them their meaning.
     */
    val firstFlag: Boolean

    val firstCount: Int

    val pins: ImmutableList<ConversationPin>

    val participants: ImmutableList<Participant>

    val otherParticipants: ImmutableList<Participant>

    val secondCount: Int

    val recents: List<Recent>

    val secondFlag: Boolean

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val changedFlags: Int

    val defaultFlags: Int

    constructor(accountId: AccountId, conversation: Conversation, metas: ImmutableList<NamebasedMeta>, firstFlag: Boolean, firstCount: Int, pins: ImmutableList<ConversationPin>, participants: ImmutableList<Participant>, otherParticipants: ImmutableList<Participant>, secondCount: Int, recents: List<Recent>, secondFlag: Boolean, onEvent: Function1<ConvoSideUiEvent, Unit>, changedFlags: Int, defaultFlags: Int) {
        this.accountId = accountId
        this.conversation = conversation
        this.metas = metas
        this.firstFlag = firstFlag
        this.firstCount = firstCount
        this.pins = pins
        this.participants = participants
        this.otherParticipants = otherParticipants
        this.secondCount = secondCount
        this.recents = recents
        this.secondFlag = secondFlag
        this.onEvent = onEvent
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composer: Composer, force: Int) {
        // OR-ing 1 sets the force bit so the replayed call is not skipped. updateChangedFlags then
        // adjusts the per-parameter change bits before the mask is reused.
        val updatedFlags = updateChangedFlags(this.changedFlags or 1)
        // defaultFlags goes through the same conversion, but its force bit is not set.
        val updatedDefaultFlags = updateChangedFlags(this.defaultFlags)
        ConversationSideScreen(this.accountId, this.conversation, this.metas, this.firstFlag, this.firstCount, this.pins, this.participants, this.otherParticipants, this.secondCount, this.recents, this.secondFlag, this.onEvent, composer, updatedFlags, updatedDefaultFlags)
    }
}
