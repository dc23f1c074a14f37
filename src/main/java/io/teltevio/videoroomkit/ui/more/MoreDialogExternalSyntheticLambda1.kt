/*
 * Shared invoke callback that chooses its action by switching_field and always returns Unit. 0
 * treats target as a LinearLayout and shows the screen-share denial toast in its context. 1 fills
 * a ModalActivity from a ModalDto, and any other value removes a profile email item. A target or
 * argument of the wrong type throws ClassCastException.
 */
package io.teltevio.videoroomkit.ui.more

import android.widget.LinearLayout
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.ModalDto
import com.jalroro.kakaowork.ui.conversation.modal.ModalActivity
import com.jalroro.kakaowork.ui.conversation.modal.adapter.ModalBlockItem
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditEmailItem
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel

/** Callback shared by several screens; [switching_field] selects the handler. */
class MoreDialogExternalSyntheticLambda1(
    private val target: Any,
    private val switching_field: Int
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (switching_field) {
            0 -> {
                val linearLayout = target as LinearLayout
                Toast.makeText(
                    linearLayout.context,
                    linearLayout.context.getString(R.string.videoroomkit_screen_share_permission_deny),
                    Toast.LENGTH_SHORT
                ).show()
            }
            1 -> {
                val modalActivity = target as ModalActivity
                val modalDto = obj as ModalDto
                modalActivity.title = modalDto.title
                modalActivity.dataBinding.btnAccept.text = modalDto.accept
                // When actualBlock is null, the adapter keeps its current list; otherwise each
                // block is wrapped in a ModalBlockItem and submitted.
                modalDto.actualBlock?.let { actualBlock ->
                    modalActivity.adapter.submitList(actualBlock.map { ModalBlockItem(it) })
                }
            }
            else -> {
                val profileEditSectionViewModel = target as ProfileEditSectionViewModel
                // The argument must be the ProfileEditEmailItem to remove.
                profileEditSectionViewModel.removeItem(obj as ProfileEditEmailItem)
            }
        }
        return Unit
    }
}
