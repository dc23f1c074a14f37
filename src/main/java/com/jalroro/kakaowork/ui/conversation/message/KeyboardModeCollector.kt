/*
 * Collects keyboard modes and resets any mode other than Closed back to Closed on the activity's
 * send view model.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

import kotlinx.coroutines.flow.FlowCollector

class KeyboardModeCollector<T>(
    private val activity: ConversationActivity,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException for any value that is not a KeyboardMode.
        value as SendViewModel.KeyboardMode

        with(activity) {
            if (value != SendViewModel.KeyboardMode.Closed) {
                sendViewModel.setKeyboardMode(SendViewModel.KeyboardMode.Closed)
            }
        }
    }
}
