/*
 * No-argument callback whose classId picks one action on target: 0 calls leaveUnlocked on the
 * activity's gatekeeper, and 1 sends ClickExportSpaceKey to an event handler.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.setting.admin.AdminSettingEvent
import com.jalroro.kakaowork.ui.voice.VoiceChatRedirectDialogActivity

class ConversationActivityLambda1(private val target: Any, private val classId: Int) : Function0<Any?> {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(): Any? {
      // Any classId other than 0 or 1 finishes a VoiceChatRedirectDialogActivity; a target of the
      // wrong type throws ClassCastException.
      return when (classId) {
         0 -> {
            (target as ConversationActivity).gatekeeper.leaveUnlocked()
            Unit
         }
         1 -> {
            (target as Function1<AdminSettingEvent, Unit>).invoke(AdminSettingEvent.ClickExportSpaceKey)
            Unit
         }
         else -> {
            (target as VoiceChatRedirectDialogActivity).finish()
            Unit
         }
      }
   }
}
