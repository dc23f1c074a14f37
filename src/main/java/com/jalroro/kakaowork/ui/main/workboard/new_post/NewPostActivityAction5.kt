/*
 * Handles a one-argument attachment callback chosen by kind. Kind 0 flips the isSelected state of
 * an AttachmentUiState in place. Any other kind starts a download of an AttachmentDto through
 * BoardHomeActivity's downloadLauncher. Both return Unit.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState

class NewPostActivityAction5(
    private val activity: AppCompatActivity,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val attachment = p as AttachmentUiState
                (activity as NewPostActivity).viewModel
                val isSelected: MutableState<Boolean> = attachment.isSelected
                // Writing straight into the Compose state makes any composable that reads
                // isSelected recompose; true becomes false and false becomes true.
                isSelected.value = !isSelected.value
                Unit
            }
            else -> {
                val homeActivity = activity as BoardHomeActivity
                val attachment = p as AttachmentDto
                homeActivity.downloadLauncher.launch(attachment)
                Unit
            }
        }
    }
}
