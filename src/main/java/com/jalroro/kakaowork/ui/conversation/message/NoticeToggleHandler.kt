/*
 * Handles expanding or collapsing a notice by logging an analytics event, which carries the
 * new-badge state only on expand, and clearing the notice's new badge in both cases.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice

class NoticeToggleHandler(private val activity: ConversationActivity) : (RecentNotice, Boolean) -> Unit {
    override fun invoke(notice: RecentNotice, expanded: Boolean) {
        if (expanded) {
            activity.event("공지_펼치기 클릭", "new_badge" to if (notice.isNew) "on" else "off")
        } else {
            activity.event("공지_접기 클릭")
        }
        activity.conversationViewModel.removeNewBadge(notice)
    }
}
