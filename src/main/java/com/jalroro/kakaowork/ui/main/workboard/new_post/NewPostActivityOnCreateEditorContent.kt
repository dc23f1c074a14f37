package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxUi

@Composable
fun NewPostActivityOnCreateEditorContent(activity: NewPostActivity) {

    // hasFailedAttachment is read on each composition, while isPreventUpload is passed as a
    // callback that runs on demand.
    PostBoxUi(
        editor = activity.binding.editor,
        actions = activity.actions,
        hasFailedAttachment = activity.viewModel.hasFailedAttachment(),
        isPreventUpload = NewPostActivityOnCreatePreventUpload(activity)::invoke,
        attachments = activity.viewModel.attachments,
        closeAction = { activity.finish() }
    )
}
