/*
 * Logs the write-button click, then lets the editor validate and, in its callback, sends the
 * editor text with the ids of the current attachments.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import com.jalroro.kakaowork.common.util.Analytics

fun PostDetailActivityInitEditor6One(
    activity: PostDetailActivity
) {
    Analytics.event("글 상세 화면 조회", "작성 버튼 클릭", null)
    val binding = activity.binding
    val viewModel = activity.viewModel
    binding.editor.checkValidateNeedType {
        viewModel.sendComment(binding.editor.text, activity.editTextViewModel.attachments.map { it.id.value })
    }
}
