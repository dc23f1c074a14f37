/*
 * Click listener whose classId picks the action. For 0 it logs the scroll-to-bottom button click
 * and hands a follow-up to the activity's cancelCaptureWarningDialog. Otherwise it forwards the
 * click to a SelectionBinder's checkbox, so that checkbox's own click handling runs.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SelectionBinder
import io.teltevio.videoroomkit.ui.more.MoreDialogLambda7

class ConversationActivityLambda12(private val target: Any, private val classId: Int) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (classId) {
         0 -> {
            val activity = target as ConversationActivity
            Analytics.event("채팅방", "맨 아래로 버튼 클릭", null)
            activity.cancelCaptureWarningDialog(MoreDialogLambda7(activity, 1))
         }
         else -> (target as SelectionBinder).checkbox.performClick()
      }
   }
}
