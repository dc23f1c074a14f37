/*
 * A click listener that chooses its action by classId. 0 repeats the dialog's normal-conversation
 * flow, and any other value finishes a SpaceKeyWarningActivity. target must match, or the cast
 * throws.
 */
package com.jalroro.kakaowork.ui.main

import android.view.View
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity
import com.jalroro.kakaowork.ui.start.signup.space.SpaceKeyWarningActivity

class OpenPickerOrFinishClickListener(
    private val target: Any,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val dialog = target as CreateConversationDialog
                Analytics.event("채팅", "일반 채팅방 클릭", null)
                // Dismisses the dialog before starting the picker, in the same order the dialog's
                // own handler uses.
                dialog.dismissAllowingStateLoss()
                dialog.startActivity(CreateConvoPickerActivity.getIntent(dialog.requireContext()))
            }
            else -> (target as SpaceKeyWarningActivity).finish()
        }
    }
}
