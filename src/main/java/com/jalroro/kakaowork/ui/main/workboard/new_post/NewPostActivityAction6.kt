/*
 * Dispatches a one-argument callback on kind, and each branch casts target and p to its own types.
 * Kind 0 asks to confirm cancelling an upload, 1 replaces the picked media list, 2 tests whether a
 * message qualifies, 3 stores a string, and any other kind sets a toolbar logo. Only kind 2
 * returns a value, a Boolean; the others return Unit.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.compose.runtime.MutableState

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewController
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceFragment

class NewPostActivityAction6(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as NewPostActivity
                val it = p as AttachmentUiState
                // The attachment is passed only to the OK listener, so pressing Cancel or
                // dismissing the dialog never hands it on.
                MaterialAlertDialogBuilder(activity).apply {
                    setTitle(R.string.workobard_alert_title_cancel_upload)
                    setMessage(R.string.workobard_alert_desc_cancel_upload)
                    setCancelable(true)
                }.setPositiveButton(android.R.string.ok, NewPostActivityAction18(activity, it))
                    .setNegativeButton(android.R.string.cancel, NewPostActivityAction17())
                    .show()
                Unit
            }
            1 -> {
                val controller = target as ConvoMediaKeyboardViewController
                // the element type is the one replacePickedMediaList expects
                val it = p as List<Nothing>
                controller.activity.sendViewModel.replacePickedMediaList(it)
                // The editor shortcut is enabled only while at least one item is picked, so an
                // empty list disables it.
                controller.dataBinding.quickPickerToEditor.isEnabled =
                    it.isNotEmpty()
                Unit
            }
            2 -> {
                val viewModel = target as MessageListViewModel
                val it = p as BaseMessage
                // True only when all four hold: the message is mine, its type is not NOTICE, the
                // conversation type is ME, and it is not deleted; a null conversation yields
                // false.
                it.isMine() &&
                    it.type != MessageType.NOTICE.raw &&
                    viewModel.conversation?.type == ConversationType.ME &&
                    !it.isDeleted
            }
            3 -> {
                (target as MutableState<String>).value = p as String
                Unit
            }
            else -> {
                val fragment = target as CertifyDeviceFragment
                val it = p as SpaceDto
                // Uses the chosen space's logoUrl and name for the toolbar logo.
                fragment.binding.toolbar.setLogo(it.logoUrl, it.name, null)
                Unit
            }
        }
    }
}
