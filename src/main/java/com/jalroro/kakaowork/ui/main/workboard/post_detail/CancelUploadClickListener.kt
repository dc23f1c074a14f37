/*
 * Dialog button listener that asks the post detail activity's BoardEditTextViewModel to cancel the
 * upload of the attachment given at construction; which button was pressed is ignored.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.content.DialogInterface
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.AttachmentUiState

class CancelUploadClickListener(
    val activity: PostDetailActivity,
    val attachment: AttachmentUiState,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val editTextViewModel: BoardEditTextViewModel = this.activity.editTextViewModel
        editTextViewModel.cancelUpload(this.attachment)
    }
}
