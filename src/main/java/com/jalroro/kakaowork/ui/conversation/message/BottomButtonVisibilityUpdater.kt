/*
 * Runnable that shows the conversation screen's bottom button when show is true and hides it
 * otherwise.
 */
package com.jalroro.kakaowork.ui.conversation.message

class BottomButtonVisibilityUpdater(
   private val activity: ConversationActivity,
   private val show: Boolean
) : Runnable {
   override fun run() {
      if (show) {
         activity.binding.btnBottom.show()
      } else {
         activity.binding.btnBottom.hide()
      }
   }
}
