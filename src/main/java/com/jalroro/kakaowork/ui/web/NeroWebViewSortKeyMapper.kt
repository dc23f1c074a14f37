/*
 * Maps a Conversation to a sort key that puts newer ids first; id 0 returns Unit instead.
 */
package com.jalroro.kakaowork.ui.web

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSortType

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewSortKeyMapper(
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> Unit
        else -> {
            val c = p1 as Conversation
            val id = ConvoSortType.Companion.let {
                // A display id of 0 or less falls back to lastMessageId. For example, a display id
                // of 0 and a last id of 42 give the key -42.
                if (c.lastDisplayMessageId > 0L) c.lastDisplayMessageId else c.lastMessageId
            }
            -id
        }
    }
}
