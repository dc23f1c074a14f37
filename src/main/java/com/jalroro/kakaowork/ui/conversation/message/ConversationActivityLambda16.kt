/*
 * Layout-change listener that, on each layout change of the view it watches, posts a runnable
 * carrying the activity and its layout manager to the message list. The work therefore runs later
 * on the UI thread rather than inside the layout callback.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class ConversationActivityLambda16(
   private val activity: ConversationActivity,
   private val messageLayoutManager: LinearLayoutManager
) : View.OnLayoutChangeListener {
   override fun onLayoutChange(
      view: View?,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int
   ) {
      activity.binding.rv.post(ConversationActivityLambda25(activity, messageLayoutManager))
   }
}
