/*
 * Holds the arguments of one ConversationSideScreen call so that the call can be run again with a
 * new Composer. Invoking it redraws the screen from the stored viewModel and onEvent, with the
 * force bit set in the changed mask.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel

class ConversationSideScreenContent : Function2<Composer, Int, Unit> {

    val viewModel: ConversationViewModel

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val changedFlags: Int

    constructor(viewModel: ConversationViewModel, onEvent: Function1<ConvoSideUiEvent, Unit>, changedFlags: Int) {
        this.viewModel = viewModel
        this.onEvent = onEvent
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, force: Int) {
        // Bit 0 of the changed mask is the Compose force bit. The incoming force argument is never
        // read.
        val updatedFlags = updateChangedFlags(this.changedFlags or 1)
        ConversationSideScreen(this.viewModel, this.onEvent, composer, updatedFlags)
    }
}
