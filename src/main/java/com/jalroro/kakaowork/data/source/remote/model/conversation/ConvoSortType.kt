package com.jalroro.kakaowork.data.source.remote.model.conversation

/**
 * How the conversation list is ordered. Pinned conversations come first in both orders;
 * [value] is the text kept in account_setting.convo_sort_type.
 */
enum class ConvoSortType(val value: String, val comparator: Comparator<Conversation>) {
    LATEST(
        "latest",
        LatestPinnedTimeComparator().thenComparing(LatestSortKeySelector { sortKey(it) })
    ),
    UNREAD_MESSAGE(
        "unread_message",
        UnreadPinnedTimeComparator()
            .thenComparing(UnreadFirstSelector { it.badgeCount <= 0 })
            .thenComparing(UnreadSortKeySelector { sortKey(it) })
    );

    companion object {
        fun convert(value: String): ConvoSortType? = entries.firstOrNull { it.value == value }

        // The negated last message id, so an ascending sort puts the newest conversation first.
        private fun sortKey(c: Conversation): Long =
            -(if (c.lastDisplayMessageId > 0L) c.lastDisplayMessageId else c.lastMessageId)
    }
}
