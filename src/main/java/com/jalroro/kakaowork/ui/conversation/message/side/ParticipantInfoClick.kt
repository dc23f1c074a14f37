/*
 * Click handler that sends a ConvoSideUiEvent.ParticipantInfo event with the conversation id and
 * the captured list of SpaceDto entries.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto

class ParticipantInfoClick : Function0<Unit> {

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val conversationId: Long

    val participants: ImmutableList<SpaceDto>

    constructor(onEvent: Function1<ConvoSideUiEvent, Unit>, conversationId: Long, participants: ImmutableList<SpaceDto>) {
        this.onEvent = onEvent
        this.conversationId = conversationId
        this.participants = participants
    }

    override fun invoke() {
        // The list is the one given to the constructor. An empty list is forwarded as it is.
        this.onEvent.invoke(ConvoSideUiEvent.ParticipantInfo(this.conversationId, this.participants))
    }
}
