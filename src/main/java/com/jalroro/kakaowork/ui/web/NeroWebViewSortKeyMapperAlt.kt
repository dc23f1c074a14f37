/*
 * Builds a Long key so that Conversations sorted ascending come out largest message id first; id 0
 * returns Unit.
 */
package com.jalroro.kakaowork.ui.web

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewSortKeyMapperAlt(
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> Unit
        else -> {
            // Negating the chosen id reverses the order. For example, ids 5 and 9 become -5 and
            // -9, so 9 sorts before 5.
            val c = p1 as Conversation
            val id = ConvoSortType.Companion.let {
                if (c.lastDisplayMessageId > 0L) c.lastDisplayMessageId else c.lastMessageId
            }
            -id
        }
    }
}
