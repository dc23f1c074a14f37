package com.kakao.agit.viewmodel.write

import java.util.Calendar

/**
 * Whether a post may be sent. The editor dispatches on the result's ordinal, so the order of [Result] is the
 * editor's: SUCCESS sends; EMPTY_CONTENT, SCHEDULED and GROUP_MENTION_IN_SHARED_GROUP ask first; the others say
 * what is missing. FAIL is what the editor's back check starts from.
 */
object WriteValidation {
    enum class Result {
        SUCCESS,
        EMPTY_TEXT,
        EMPTY_CONTENT,
        SCHEDULED,
        PAST_SCHEDULED_TIME,
        NO_ASSIGNEE,
        NO_EVENT_TITLE,
        NO_EVENT_START,
        NO_EVENT_END,
        EVENT_END_BEFORE_START,
        EVENT_TOO_LONG,
        NO_POLL_ITEM,
        TOO_FEW_POLL_ITEMS,
        DUPLICATE_POLL_ITEM,
        NO_POLL_TITLE,
        MENTION_NOT_AVAILABLE,
        GROUP_MENTION_IN_SHARED_GROUP,
        FAIL,
    }

    /** An event may last up to a year. */
    private const val MAX_EVENT_DAYS = 366L

    /**
     * The section is checked first, then the text: no text, no file and no section is EMPTY_TEXT; no text beside
     * files or a section asks. In a shared board @all and @here reach no one, @group asks. A schedule comes last.
     */
    fun validate(
        message: String?,
        attachmentCount: Int,
        content: WriteContent,
        isSharedGroup: Boolean,
        scheduledAt: Calendar?,
        now: Calendar = Calendar.getInstance(),
    ): Result {
        when (content) {
            is WriteContent.TaskContent -> if (content.assignees.isNullOrEmpty()) return Result.NO_ASSIGNEE
            is WriteContent.EventContent -> {
                val start = content.startAt
                val end = content.endAt
                when {
                    content.title.get().isNullOrBlank() -> return Result.NO_EVENT_TITLE
                    start == null -> return Result.NO_EVENT_START
                    end == null -> return Result.NO_EVENT_END
                    end.before(start) -> return Result.EVENT_END_BEFORE_START
                    end.timeInMillis - start.timeInMillis > MAX_EVENT_DAYS * 24 * 60 * 60 * 1000 -> return Result.EVENT_TOO_LONG
                }
            }
            is WriteContent.PollContent -> {
                val texts = content.items.mapNotNull { it.text?.get()?.trim() }.filter { it.isNotEmpty() }
                when {
                    content.title.get().isNullOrBlank() -> return Result.NO_POLL_TITLE
                    texts.isEmpty() -> return Result.NO_POLL_ITEM
                    texts.size < 2 -> return Result.TOO_FEW_POLL_ITEMS
                    texts.toSet().size < texts.size -> return Result.DUPLICATE_POLL_ITEM
                }
            }
        }
        if (message.isNullOrBlank()) {
            return if (attachmentCount == 0 && content.contentType == WriteContent.ContentType.NONE) Result.EMPTY_TEXT else Result.EMPTY_CONTENT
        }
        if (isSharedGroup) {
            val words = message.split(Regex("\\s+"))
            if ("@all" in words || "@here" in words) return Result.MENTION_NOT_AVAILABLE
            if ("@group" in words) return Result.GROUP_MENTION_IN_SHARED_GROUP
        }
        if (scheduledAt != null) {
            return if (scheduledAt.before(now)) Result.PAST_SCHEDULED_TIME else Result.SCHEDULED
        }
        return Result.SUCCESS
    }
}
