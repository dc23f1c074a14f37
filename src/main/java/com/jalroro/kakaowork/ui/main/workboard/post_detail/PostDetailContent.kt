/*
 * Renders the post-detail compose box by handing PostBoxUi the activity's editor, post actions,
 * attachment list and view-model callbacks, inside a scope where LocalPageView is set to this
 * screen's label.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxUi

/** @Note 게시글 상세 에디터 */
internal class PostDetailContent(private val activity: PostDetailActivity) {
    @Composable
    operator fun invoke() {
        CompositionLocalProvider(LocalPageView provides "글 상세 화면 조회") {
            PostBoxUi(
                editor = activity.binding.editor,
                actions = activity.postActions,
                enabled = activity.editTextViewModel.hasFailedAttachment(),
                isPreventUpload = remember(activity) { { activity.viewModel.isPreventUpload() } },
                attachmentList = activity.editTextViewModel.attachments,
                setAttachmentInvisible = activity.viewModel.setAttachmentBoxInvisible
            )
        }
    }
}
