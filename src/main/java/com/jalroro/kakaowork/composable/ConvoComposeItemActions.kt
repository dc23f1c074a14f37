/*
 * Each branch casts both the stored target and the incoming argument to the types it expects, so
 * an id paired with the wrong objects throws ClassCastException. Id 0 refreshes an emoticon view
 * from a message preview, 1 feeds edited text into a kick picker's query, 2 updates media picker
 * send controls from a selection count, and any other id shows a work-status time sheet on a
 * profile screen.
 */
package com.jalroro.kakaowork.composable

import android.text.Editable
import com.kakao.emoticon.ui.widget.EmoticonView
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.internal.updateEmoticon
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimeBottomSheetDialogFragment
import androidx.collection.dismissDlgIfExist

// Several callbacks share this class; classId selects which one runs on target.
class ConvoComposeItemActions(private val target: Any, private val classId: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> (p1 as EmoticonView).updateEmoticon(target as MessagePreviewDto)
            // A null Editable becomes the string "null" here, because Kotlin's toString on a
            // nullable receiver returns that text.
            1 -> (target as ConvoKickPickerActivity).viewModel._query.value = (p1 as Editable?).toString()
            2 -> {
                val count = p1 as Int
                target as MediaPickerActivity
                // A count of 3 shows "3", while 0 or less blanks the label and disables both edit
                // and send.
                target.dataBinding.mediaSend.text =
                    if (count > 0) count.toString() else ""
                target.dataBinding.mediaEdit.isEnabled = count > 0
                // The safe call skips this when the menu item has not been created yet.
                target.sendMenuItem?.isEnabled = count > 0
            }
            else -> {
                target as ProfileActivity
                val startAt = p1 as Int
                // This uses the same tag as the show call below, so it looks up the sheet from any
                // earlier call.
                target.supportFragmentManager.dismissDlgIfExist("work_status_time")
                WorkStatusTimeBottomSheetDialogFragment.newInstance(startAt)
                    .show(target.supportFragmentManager, "work_status_time")
            }
        }
    }
}
