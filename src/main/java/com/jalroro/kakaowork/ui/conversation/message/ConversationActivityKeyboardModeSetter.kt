/*
 * A function object that passes each keyboard mode it receives to SendViewModel.setKeyboardMode.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

private class ConversationActivityKeyboardModeSetter(
    private val sendViewModel: SendViewModel
) : (SendViewModel.KeyboardMode) -> Unit {
    override fun invoke(p: SendViewModel.KeyboardMode) {
        sendViewModel.setKeyboardMode(p)
    }
}
