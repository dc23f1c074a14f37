/*
 * Groups five click callbacks for a conversation notice: onNoticeClick receives the RecentNotice,
 * onExpandClick receives it with a Boolean, and the other three take no arguments.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice

data class ConvoNoticeActions(
    val onNoticeClick: (RecentNotice) -> Unit,
    val onExpandClick: (RecentNotice, Boolean) -> Unit,
    val onUnfoldClick: () -> Unit,
    val onFoldClick: () -> Unit,
    val onDismissClick: () -> Unit,
) {
    companion object {
        /**
         * A no-op instance in which every callback ignores its arguments and does nothing.
         */
        val DEFAULT = ConvoNoticeActions(
            onNoticeClick = {},
            onExpandClick = { _, _ -> },
            onUnfoldClick = {},
            onFoldClick = {},
            onDismissClick = {},
        )
    }
}
