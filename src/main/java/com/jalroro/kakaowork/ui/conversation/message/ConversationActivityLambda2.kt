/*
 * No-argument callback: classId 0 returns the target cast to ConversationActivity, and any other
 * classId sends ClickDeviceApproval to the target as an event handler and returns Unit.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.setting.admin.AdminSettingEvent

class ConversationActivityLambda2(private val target: Any, private val classId: Int) : Function0<Any?> {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(): Any? {
      return when (classId) {
         0 -> target as ConversationActivity
         else -> {
            (target as Function1<AdminSettingEvent, Unit>).invoke(AdminSettingEvent.ClickDeviceApproval)
            Unit
         }
      }
   }
}
