/*
 * Handles taps for three unrelated screens, picked by classId. A value of 0 dismisses a dialog, 1
 * jumps from the image viewer to the message in its conversation, and any other value selects all
 * members in the kick picker. target is cast to the type classId expects, so a mismatch throws
 * ClassCastException.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.JumpToConvo
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerActivity

class DismissShowChatOrSelectAllClickListener(val target: Any, val classId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                (target as AlertDialog).dismiss()
            }
            1 -> {
                val detailActivity = target as ImageDetailActivity
                val currentItem = detailActivity.viewModel.getCurrentItem()
                // The current item's own conversation and message take priority over the viewer's.
                // When the item carries neither, the fallback below is tried.
                val jumpToConvo = if (currentItem is JumpToConvo) currentItem else null
                if (jumpToConvo != null) {
                    val conversationId = jumpToConvo.conversationId
                    val messageId = jumpToConvo.messageId
                    Analytics.event("사진 보기", "대화보기 클릭", null)
                    ConversationActivity.Companion.start(detailActivity, conversationId, messageId)
                } else if (detailActivity.viewModel.loader.type != ImageDetailActivity.Type.WORKBOARD) {
                    // Fall back to the conversation the viewer was opened from
                    val conversationId2 = detailActivity.viewModel.conversationId
                    val messageId2 = detailActivity.viewModel.messageId
                    // Both ids must be non-null. Otherwise the tap does nothing and logs no
                    // analytics event, the same as for workboard images.
                    if (conversationId2 != null && messageId2 != null) {
                        Analytics.event("사진 보기", "대화보기 클릭", null)
                        ConversationActivity.Companion.start(detailActivity, conversationId2, messageId2)
                    }
                }
            }
            else -> {
                val kickPickerActivity = target as ConvoKickPickerActivity
                kickPickerActivity.viewModel.onClickAllSelect()
            }
        }
    }
}
