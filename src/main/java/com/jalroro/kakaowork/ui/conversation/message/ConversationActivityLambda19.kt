/*
 * Click listener whose classId decides how first and second are read. For 0 they are a
 * ConversationActivity and a forward result, and the click starts the conversation with the
 * result's convoId. Otherwise they are a SendMessage and its SendBinder.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SendBinder
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity

class ConversationActivityLambda19(
   private val classId: Int,
   private val first: Any,
   private val second: Any
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (classId) {
         0 -> {
            val activity = first as ConversationActivity
            val result = second as MessageForwardActivity.Contract.Result
            ConversationActivity.start(activity, result.convoId)
         }
         else -> {
            val message = first as SendMessage
            val binder = second as SendBinder
            // Only a message still in SENDING state has its upload cancelled by requestId; in any
            // other state the click does nothing.
            if (message.currentUploadState == State.SENDING) {
               binder.fileUploadProvider.cancelUpload(message.requestId)
            }
         }
      }
   }
}
