/*
 * Replays a ConvoAppBar call with its stored view models and actions when Compose restarts it,
 * setting bit 0 of the stored flags to force recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel

/**
 * All four values are fixed at construction, so different arguments need a new instance.
 */
class ConvoAppBarRestart
    (val viewModel: ConversationViewModel, val messageListViewModel: MessageListViewModel,
     val actions: ConvoAppBarActions, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int): Unit =
        ConvoAppBar(viewModel, messageListViewModel, actions, composer, updateChangedFlags(changed or 1))
}
