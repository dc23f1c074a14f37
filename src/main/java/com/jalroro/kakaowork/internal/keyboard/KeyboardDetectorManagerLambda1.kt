/*
 * A Runnable for deferred work: it either re-shows the keyboard manager's popup for its current
 * tab type, or scrolls a chat list to its bottom.
 */
package com.jalroro.kakaowork.internal.keyboard

import io.teltevio.videoroomkit.ui.chat.ChatRecyclerView

class KeyboardDetectorManagerLambda1(
  private val target: Any,
  private val classId: Int
) : Runnable {
  // classId selects which captured action runs on target
  override fun run() {
    when (classId) {
      0 -> {
        val manager = target as KeyboardDetectorManager
        manager.showByPopupWindow(manager.mShowTabType)
      }
      else -> (target as ChatRecyclerView).scrollToBottom()
    }
  }
}
