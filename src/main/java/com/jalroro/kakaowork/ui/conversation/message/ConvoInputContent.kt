/*
 * Composable function object that captures the conversation and send view models, the keyboard
 * manager, the reply and focus flags and the input actions, and forwards them unchanged to
 * ConvoInput whenever it is invoked.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

class ConvoInputContent(
    private val conversationModel: ConversationViewModel,
    private val sendModel: SendViewModel,
    private val keyboardManager: KeyboardDetectorManager,
    private val isReplyMode: Boolean,
    private val isFocusable: Boolean,
    private val actions: ConvoInputActions,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position, so their order must match ConvoInput's parameter
        // order, especially for the two adjacent booleans.
        ConvoInput(
            conversationModel,
            sendModel,
            keyboardManager,
            isReplyMode,
            isFocusable,
            actions,
        )
    }
}
