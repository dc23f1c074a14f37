/*
 * Shows the post bottom sheet with the clicked post and the viewer's admin status.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetDialog

suspend fun PostDetailActivityOnCreate4MoreMenu(
    activity: PostDetailActivity,
    event: PostDetailEvent
) {
    PostBottomSheetDialog.show(
        activity,
        "글 상세 화면 조회",
        (event as PostDetailEvent.ClickMoreMenu).post,
        activity.viewModel.isAdmin(),
        true
    )
}
