package com.jalroro.kakaowork.data.source.remote.model.conversation

// Orders by pinned time; conversations without one sort last.
class LatestPinnedTimeComparator : Comparator<Conversation> {
    /**
     * Ascending: smaller pinnedTime comes first, and unpinned conversations compare equal.
     */
    public override fun compare(first: Conversation, second: Conversation): Int =
        compareValues(first.pinnedTime?.takeIf { it != 0 } ?: Int.MAX_VALUE, second.pinnedTime?.takeIf { it != 0 } ?: Int.MAX_VALUE)
}
