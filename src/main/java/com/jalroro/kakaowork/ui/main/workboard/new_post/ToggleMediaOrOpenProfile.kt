/*
 * Handles a one-argument callback chosen by kind: 0 toggles selection of a media attachment
 * through the new-post view model, and any other kind opens ProfileActivity from BoardHomeActivity
 * for a Long argument. Both return Unit.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.appcompat.app.AppCompatActivity

import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity

class ToggleMediaOrOpenProfile(
    private val activity: AppCompatActivity,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                (activity as NewPostActivity).viewModel.toggleMediaSelected(p as AttachmentUiState.MediaAttachmentUiState)
                Unit
            }
            else -> {
                val boardActivity = activity as BoardHomeActivity
                // A non-Long argument, including null, fails the cast and throws before any
                // activity starts.
                boardActivity.startActivity(ProfileActivity.getIntent(boardActivity, p as Long))
                Unit
            }
        }
    }
}
