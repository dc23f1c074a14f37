/*
 * Dialog button listener that asks the activity's BoardEditTextViewModel to cancel the upload of
 * the attachment it was built with, whichever button was pressed.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.content.DialogInterface
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState

class NewPostActivityCancelUploadClickListener(
    val activity: NewPostActivity,
    val attachment: AttachmentUiState
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel: BoardEditTextViewModel = activity.viewModel
        viewModel.cancelUpload(attachment)
    }
}
