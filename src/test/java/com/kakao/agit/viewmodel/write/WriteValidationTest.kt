/*
 * Calls WriteValidation.validate with a message, an attachment count, a section (plain, task,
 * event or poll), whether the board is shared and an optional schedule time. A helper supplies
 * defaults for a plain post with no files. Each test walks through one rule and changes a single
 * input at a time, so the expected Result shows which check fired first.
 */
package com.kakao.agit.viewmodel.write

import com.kakao.agit.model.PickerUser
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** Whether a post may be sent: the section's own rules first, then the text, shared-board mentions, the schedule. */
class WriteValidationTest {
    /**
     * The default section for every case that passes no content.
     */
    private val plain = WriteContent(WriteContent.ContentType.NONE)

    private fun validate(message: String?, content: WriteContent = plain, files: Int = 0, shared: Boolean = false, at: Calendar? = null) =
        WriteValidation.validate(message, files, content, shared, at)

    @Test
    fun noTextAsksOnlyWhenSomethingElseIsThere() {
        // With nothing attached, blank text gives EMPTY_TEXT; with one file and no text, the
        // answer is EMPTY_CONTENT instead.
        assertEquals(WriteValidation.Result.EMPTY_TEXT, validate(" "))
        assertEquals(WriteValidation.Result.EMPTY_CONTENT, validate(null, files = 1))
        assertEquals(WriteValidation.Result.SUCCESS, validate("hi"))
    }

    @Test
    fun aSectionIsCheckedBeforeTheText() {
        // A task with no members fails on NO_ASSIGNEE even though the text is null; once a member
        // is added, the empty text is judged.
        assertEquals(WriteValidation.Result.NO_ASSIGNEE, validate(null, WriteContent.TaskContent()))
        val task = WriteContent.TaskContent().apply { updateMembers(listOf(PickerUser())) }
        assertEquals(WriteValidation.Result.EMPTY_CONTENT, validate("", task))
    }

    @Test
    fun anEventNeedsATitleAndEndsAfterItStarts() {
        val event = WriteContent.EventContent(2026, 11, 16)
        assertEquals(WriteValidation.Result.NO_EVENT_TITLE, validate("hi", event))
        event.title.set("review")
        // The end is moved to one day before the start, which reaches the ordering check now that
        // a title exists.
        event.endAt = (event.startAt!!.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
        assertEquals(WriteValidation.Result.EVENT_END_BEFORE_START, validate("hi", event))
        // An event made without a date but given a title has no start time.
        assertEquals(WriteValidation.Result.NO_EVENT_START, validate("hi", WriteContent.EventContent().apply { title.set("x") }))
    }

    @Test
    fun aPollNeedsATitleAndTwoDifferentItems() {
        val poll = WriteContent.PollContent()
        assertEquals(WriteValidation.Result.NO_POLL_TITLE, validate("hi", poll))
        poll.title.set("lunch")
        assertEquals(WriteValidation.Result.NO_POLL_ITEM, validate("hi", poll))
        poll.items[0].text!!.set("noodles")
        assertEquals(WriteValidation.Result.TOO_FEW_POLL_ITEMS, validate("hi", poll))
        // Surrounding spaces are ignored when items are compared, so " noodles " counts as a
        // duplicate of "noodles".
        poll.items[1].text!!.set(" noodles ")
        assertEquals(WriteValidation.Result.DUPLICATE_POLL_ITEM, validate("hi", poll))
        poll.items[1].text!!.set("rice")
        assertEquals(WriteValidation.Result.SUCCESS, validate("hi", poll))
    }

    @Test
    fun aSharedBoardRefusesAllAndHereAndAsksForGroup() {
        assertEquals(WriteValidation.Result.MENTION_NOT_AVAILABLE, validate("hi @all", shared = true))
        assertEquals(WriteValidation.Result.GROUP_MENTION_IN_SHARED_GROUP, validate("@group hi", shared = true))
        // The same @all text passes on a board that is not shared.
        assertEquals(WriteValidation.Result.SUCCESS, validate("hi @all"))
    }

    @Test
    fun aScheduleInThePastIsRefused() {
        // Being one hour either side of now keeps each case clear of the moment at which the check
        // reads the clock.
        val past = Calendar.getInstance().apply { add(Calendar.HOUR, -1) }
        val future = Calendar.getInstance().apply { add(Calendar.HOUR, 1) }
        assertEquals(WriteValidation.Result.PAST_SCHEDULED_TIME, validate("hi", at = past))
        assertEquals(WriteValidation.Result.SCHEDULED, validate("hi", at = future))
    }
}
