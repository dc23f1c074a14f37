package com.jalroro.kakaowork.data.source.remote.model.conversation

// Orders by pinned time; conversations without one sort last.
class UnreadPinnedTimeComparator : Comparator<Conversation> {
    /**
     * Same ordering as LatestPinnedTimeComparator; unpinned conversations tie with each other.
     */
    public override fun compare(first: Conversation, second: Conversation): Int =
        compareValues(first.pinnedTime?.takeIf { it != 0 } ?: Int.MAX_VALUE, second.pinnedTime?.takeIf { it != 0 } ?: Int.MAX_VALUE)
}
