/*
 * Renders the post editor UI by feeding PostBoxUi the activity's editor view, actions,
 * failed-attachment flag, attachment list and a suspending prevent-upload check.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxUi

@Composable
fun NewPostActivityOnCreateEditorContent(activity: NewPostActivity) {

    PostBoxUi(
        editor = activity.binding.editor,
        actions = activity.actions,
        enabled = activity.viewModel.hasFailedAttachment(),
        isPreventUpload = NewPostActivityOnCreatePreventUpload(activity)::invoke,
        attachmentList = activity.viewModel.attachments,
    )
}
