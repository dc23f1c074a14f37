/*
 * Click listener for the new-message banner that logs an analytics event and then passes a
 * follow-up action to cancelCaptureWarningDialog.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View

class ConversationActivityLambda11(private val activity: ConversationActivity) : View.OnClickListener {
   override fun onClick(view: View?) {
      activity.event("새 메시지 배너 클릭", *emptyArray())
      activity.cancelCaptureWarningDialog(ConversationActivityLambda22(activity))
   }
}
