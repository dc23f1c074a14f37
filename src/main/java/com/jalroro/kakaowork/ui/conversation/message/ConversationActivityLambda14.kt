/*
 * Dismiss listener that, whenever the dialog closes, launches a coroutine in the send view model's
 * scope to set flagLongMessageMention to false through setLongTextWithMention.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import kotlinx.coroutines.launch

class ConversationActivityLambda14(private val activity: ConversationActivity) : DialogInterface.OnDismissListener {
   override fun onDismiss(dialog: DialogInterface?) {
      val sendViewModel = activity.sendViewModel
      sendViewModel.viewModelScope.launch {
         SendViewModel.setLongTextWithMention(sendViewModel.flagLongMessageMention, false)
      }
   }
}
