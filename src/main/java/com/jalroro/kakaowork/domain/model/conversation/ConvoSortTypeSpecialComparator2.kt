/*
 * Orders conversations by ascending pinnedTime, so pinned 5 precedes pinned 9, and null or zero
 * sorts after both; non-Conversation elements throw ClassCastException.
 */
package com.jalroro.kakaowork.domain.model.conversation

import java.util.Comparator

class ConvoSortTypeSpecialComparator2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val p1 = (o1 as Conversation).pinnedTime?.takeIf { it != 0 } ?: Int.MAX_VALUE
        val p2 = (o2 as Conversation).pinnedTime?.takeIf { it != 0 } ?: Int.MAX_VALUE
        return p1.compareTo(p2)
    }
}
