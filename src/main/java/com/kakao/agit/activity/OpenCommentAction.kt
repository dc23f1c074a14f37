/*
 * Menu action that passes block the open-comment message and a callback calling
 * viewModel.openComments.
 */
package com.kakao.agit.activity

import com.jalroro.kakaowork.R

internal class OpenCommentAction(private val block: (Int, () -> Unit) -> Unit,
                        private val activity: ThreadActivity) : () -> Unit {
    override fun invoke() {
        block(R.string.workboard_alert_msg_open_comment, { activity.viewModel.openComments() })
    }
}
