/*
 * Click listener whose classId picks the action. For 0 it opens the conversation picker prefilled
 * with the current conversation's display user ids and retention settings. Otherwise it calls a
 * favorite-edit row's removeAction with the id of the user held in that row's item.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity
import com.jalroro.kakaowork.ui.main.favorite.edit.adapter.FavoriteUserEditAdapter

class ConversationActivityLambda15(private val target: Any, private val classId: Int) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (classId) {
         0 -> {
            val activity = target as ConversationActivity
            val conversation = activity.conversationViewModel.conversation.value
            // While conversation has no value yet, the click is ignored and no picker opens.
            if (conversation != null) {
               val intent = CreateConvoPickerActivity.Companion
                  .getIntent(activity, conversation.displayUserIds, true, conversation.retentionPeriod, conversation.maxRetentionPeriod)
               // Aliased so the extension is used instead of Activity.startActivity
               activity.startActivityExt(intent)
            }
         }
         else -> {
            val holder = target as FavoriteUserEditAdapter.UserEditViewHolder
            // _item must be a Pair whose first element is a User; anything else throws
            // ClassCastException.
            holder.removeAction.invoke(((holder._item as Pair<*, *>).first as User).id)
         }
      }
   }
}
