/*
 * Tests PickActionHandler's selection in multi mode, single mode and with a limit on the number of
 * picks. Items are made with newPickerItem and chosen through their toggleSelect. The results are
 * read through currentPicks, pickedList and each item's checkedFlow. runBlocking lets the test
 * read checkedFlow with first().
 */
package com.jalroro.kakaowork.ui.picker

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The selection rules the pickers (forward, task assignees, filters, recovery) rest on. */
class PickActionHandlerTest {

    /**
     * As a data class, Member compares by both id and name, so two members with the same id are
     * unequal unless the handler compares them by key.
     */
    private data class Member(val id: Long, val name: String)

    @Test
    fun multiModeTogglesEachItemAndKeepsOnePickPerKey() = runBlocking {
        /**
         * Builder2 takes the key selector, here the member id.
         */
        val handler = PickActionHandler.Builder2<Member, Long>(PickActionHandler.Mode.Multi) { it.id }.build()
        val first = handler.newPickerItem(Member(1, "a"))
        val second = handler.newPickerItem(Member(2, "b"))

        first.toggleSelect!!.invoke()
        second.toggleSelect!!.invoke()
        // The same member under another name is the same key, so it is not added again.
        handler.pick(Member(1, "renamed"))
        /**
         * The first pick keeps its original name; the later pick under key 1 changed nothing.
         */
        assertEquals(listOf(Member(1, "a"), Member(2, "b")), handler.currentPicks)
        /**
         * first() returns the flow's current value, true while member 1 is picked.
         */
        assertTrue(first.checkedFlow!!.first())

        /**
         * A second toggle on the same item unpicks it, and pickedList and checkedFlow both follow.
         */
        first.toggleSelect!!.invoke()
        assertEquals(listOf(Member(2, "b")), handler.pickedList.value)
        assertFalse(first.checkedFlow!!.first())
    }

    @Test
    fun singleModeReplacesThePreviousPick() {
        // In single mode the second toggle leaves only member 2 picked.
        val handler = PickActionHandler.Builder<Member, Member>(PickActionHandler.Mode.Single).build()
        handler.newPickerItem(Member(1, "a")).toggleSelect!!.invoke()
        handler.newPickerItem(Member(2, "b")).toggleSelect!!.invoke()
        assertEquals(listOf(Member(2, "b")), handler.currentPicks)
    }

    @Test
    fun limitedSelectionRejectsPicksAtTheLimitAndReportsIt() {
        val reported = mutableListOf<Int>()
        val handler = PickActionHandler.Builder<Member, Member>(PickActionHandler.Mode.Multi).apply {
            // The limit of 2 lets members 1 and 2 through. Member 3 arrives at the limit, is
            // rejected, and reports the limit 2 once.
            onSelectActionBlock = PickActionHandler.limitedSelectAction(2) { reported += it }
            // Members with id 9 are marked unselectable.
            isSelectableBlock = { it.id != 9L }
        }.build()
        (1L..3L).forEach { handler.newPickerItem(Member(it, "m$it")).toggleSelect!!.invoke() }

        assertEquals(listOf(1L, 2L), handler.currentPicks.map { it.id })
        assertEquals(listOf(2), reported)
        assertFalse(handler.newPickerItem(Member(9, "bot")).isSelectable())
        // removeAll clears every pick.
        handler.removeAll()
        assertTrue(handler.currentPicks.isEmpty())
    }
}
