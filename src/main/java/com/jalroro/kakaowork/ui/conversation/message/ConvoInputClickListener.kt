/*
 * Click listener that asks for the normal keyboard mode through the injected callback whenever its
 * view is tapped.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

class ConvoInputClickListener(
    private val onKeyboardModeChange: (SendViewModel.KeyboardMode) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        onKeyboardModeChange(SendViewModel.KeyboardMode.Normal)
    }
}
