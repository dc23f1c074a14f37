/*
 * Click listener that reports KeyboardMode.Normal through the callback on every tap; the input
 * factory attaches it to the edit text.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

class NormalModeClickListener(
    private val onKeyboardModeChange: (SendViewModel.KeyboardMode) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        onKeyboardModeChange(SendViewModel.KeyboardMode.Normal)
    }
}
