/*
 * A Runnable that performs one of two deferred UI actions on a captured object: dismissing a
 * popup, or hiding the chat arrow.
 */
package com.jalroro.kakaowork.internal.keyboard

import android.widget.PopupWindow
import io.teltevio.videoroomkit.databinding.VideoroomkitFragmentChatDialogBinding

class KeyboardDetectorManagerLambda0(
  private val target: Any,
  private val classId: Int
) : Runnable {
  // classId selects which captured action runs on target
  override fun run() {
    when (classId) {
      0 -> (target as PopupWindow).dismiss()
      else -> (target as VideoroomkitFragmentChatDialogBinding).videoroomkitChatArrow.hide(null, true)
    }
  }
}
