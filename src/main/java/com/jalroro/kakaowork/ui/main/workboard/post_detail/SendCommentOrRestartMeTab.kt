/*
 * Zero-argument callback that switches on classId. For 0, it sends the PostDetailActivity's
 * comment with the ids of its pending attachments and then resets the editor. For any other value,
 * it starts MainActivity on the ME tab from a RegisterSpaceKeyFragment. The target must match the
 * type each branch casts to, or the cast throws.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.content.Context
import android.text.Editable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState
import com.jalroro.kakaowork.ui.setting.admin.register.RegisterSpaceKeyFragment

class SendCommentOrRestartMeTab(
    target: Any,
    val classId: Int,
) : Function0<Unit> {
    val target: Any = target

    override fun invoke() {
        when (this.classId) {
            0 -> {
                val activity = this.target as PostDetailActivity
                val viewModel: PostDetailViewModel = activity.viewModel
                val text: Editable = activity.binding.editor.text
                val editTextViewModel: BoardEditTextViewModel = activity.editTextViewModel
                val attachments: SnapshotStateList<AttachmentUiState> = editTextViewModel.attachments
                // Ids are read before the list is cleared below; attachments with ids 5 and 9 send
                // [5, 9], and with no attachments an empty list is sent.
                val attachmentIds: List<Long> = attachments.map { it.id.value }
                viewModel.sendComment(text, attachmentIds)
                // Attachments and editor text are reset as soon as sendComment returns, whatever
                // happens to the send afterwards.
                activity.editTextViewModel.attachments.clear()
                activity.binding.editor.setText("")
            }
            else -> {
                val fragment: Fragment = this.target as RegisterSpaceKeyFragment
                val context: Context = fragment.requireContext()
                fragment.startActivity(MainActivity.getClearTaskIntent(context, MainTabType.ME, false))
            }
        }
    }
}
