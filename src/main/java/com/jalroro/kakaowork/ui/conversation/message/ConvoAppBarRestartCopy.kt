/*
 * Replays a ConvoAppBar call the same way ConvoAppBarRestart does, with the same fields and
 * argument order. Bit 0 of the stored flags is set.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel

class ConvoAppBarRestartCopy
    (val viewModel: ConversationViewModel, val messageListViewModel: MessageListViewModel,
     val actions: ConvoAppBarActions, val changed: Int) : Function2<Composer, Int, Unit> {
    // The composer passed in is used for the replay, not one kept from construction.
    override fun invoke(composer: Composer, force: Int): Unit =
        ConvoAppBar(viewModel, messageListViewModel, actions, composer, updateChangedFlags(changed or 1))
}
