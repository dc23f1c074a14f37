/*
 * Menu action that passes block the close-comment message and a callback calling
 * viewModel.closeComments.
 */
package com.kakao.agit.activity

import com.jalroro.kakaowork.R

internal class CloseCommentAction(private val block: (Int, () -> Unit) -> Unit,
                         private val activity: ThreadActivity) : () -> Unit {
    override fun invoke() {
        block(R.string.workboard_alert_msg_close_comment, { activity.viewModel.closeComments() })
    }
}
