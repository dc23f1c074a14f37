/*
 * Dialog button handler that launches a coroutine in the send view model's scope to set
 * flagLongMessageMention to true, then closes the dialog.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import kotlinx.coroutines.launch

class ConversationActivityLambda13(private val activity: ConversationActivity) : DialogInterface.OnClickListener {
   override fun onClick(dialog: DialogInterface, which: Int) {
      val sendViewModel = activity.sendViewModel
      sendViewModel.viewModelScope.launch {
         SendViewModel.setLongTextWithMention(sendViewModel.flagLongMessageMention, true)
      }
      // Dismissal happens right away and does not wait for the launched update to finish.
      dialog.dismiss()
   }
}
