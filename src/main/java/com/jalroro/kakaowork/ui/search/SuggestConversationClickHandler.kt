/*
 * Handles a tap on a suggested conversation. It logs the suggestion, then either opens the
 * conversation and closes search or, for an UNKNOWN conversation type, shows an update dialog
 * instead. The position argument is not used.
 */
package com.jalroro.kakaowork.ui.search

import android.content.Intent
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.search.item.SearchItemType
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment
import java.io.Serializable

class SuggestConversationClickHandler(
    private val activity: SearchActivity,
) : (kotlin.Any?, kotlin.Any?) -> kotlin.Unit {
  public override fun invoke(item: kotlin.Any?, position: kotlin.Any?): kotlin.Unit {
    val conversation = item as Conversation
    activity.sendSuggestLog(SearchItemType.CONVERSATION, conversation.id)
    if (conversation.type != ConversationType.UNKNOWN) {
      // The null extras are cast to a type so Kotlin can pick a single putExtra overload, since a
      // bare null would be ambiguous.
      val intent = Intent(activity, ConversationActivity::class.java).putExtra("convo_id", conversation.id)
          .putExtra("message_id", null as Serializable?).putExtra("convo_type", conversation.type)
          .putExtra("search", null as String?)
      startActivityExt(activity, intent)
      // Finishing removes search from the back stack, so returning from the conversation skips it.
      activity.finish()
    } else {
      UnknownConvoTypeUpdateDialogFragment()
          .show(activity.supportFragmentManager, "suggest_conversation")
    }
  }
}
