/*
 * Sorts one list of conversations with the `LATEST` and `UNREAD_MESSAGE` comparators and checks
 * the resulting ids. It also checks that `convert` turns stored text back into a sort type, or
 * null when the text is unknown.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The conversation list's two orders, and the stored text each is read back from. */
class ConvoSortTypeTest {

    /**
     * By default a conversation shows message 0, is not pinned and has no unread badge.
     */
    private fun convo(id: Long, last: Long, shown: Long = 0, pinned: Int? = null, badge: Int = 0) = Conversation(
        id = id, name = "c$id", type = ConversationType.GROUP, allowPush = true, isOwner = false, pinnedTime = pinned,
        status = ConversationStatus.ACTIVATED, lastMessageId = last, lastDisplayMessageId = shown, badgeCount = badge,
    )

    @Test
    fun `pinned first by pin time, then the newest shown message, unread before read in the unread order`() {
        // 4's shown message (9) is newer than 5's last one (8), though its last id is older
        val list = listOf(convo(5, last = 8), convo(3, last = 3, badge = 2), convo(1, last = 1, pinned = 200),
            convo(4, last = 4, shown = 9), convo(2, last = 2, pinned = 100))
        // The pinned conversations come first in ascending pin time: 2 (100) before 1 (200). The
        // unpinned ones follow with 4 above 5, because 4's shown id 9 beats 5's 8, and 3 comes
        // last.
        assertEquals(listOf(2L, 1L, 4L, 5L, 3L), list.sortedWith(ConvoSortType.LATEST.comparator).map { it.id })
        // After the pins, the unread conversation 3 (badge 2) comes before the read ones, which
        // keep the latest order, 4 then 5.
        assertEquals(listOf(2L, 1L, 3L, 4L, 5L), list.sortedWith(ConvoSortType.UNREAD_MESSAGE.comparator).map { it.id })
    }

    @Test
    fun `a conversation whose pin time is zero is unpinned and sorts after the pinned ones`() {
        // Conversation 3's pin time of 0 counts as unpinned. It falls below the pinned 1 and then
        // sorts by its newer message (3) ahead of 2.
        val list = listOf(convo(3, last = 3, pinned = 0), convo(1, last = 1, pinned = 200), convo(2, last = 2))
        assertEquals(listOf(1L, 3L, 2L), list.sortedWith(ConvoSortType.LATEST.comparator).map { it.id })
        assertEquals(listOf(1L, 3L, 2L), list.sortedWith(ConvoSortType.UNREAD_MESSAGE.comparator).map { it.id })
    }

    @Test
    fun `the stored text reads back its order, an unknown one none`() {
        // "unread_message" reads back as `UNREAD_MESSAGE`.
        assertEquals(ConvoSortType.UNREAD_MESSAGE, ConvoSortType.convert("unread_message"))
        // An unknown text gives null instead of throwing.
        assertNull(ConvoSortType.convert("oldest"))
    }
}
