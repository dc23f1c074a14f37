/*
 * Tests an argument by classId: id 0 answers false for any Uri, and id 1 is true when a
 * Conversation's badgeCount is 0. Any other id gives 0L for an empty String and 300L for any other
 * String.
 */
package com.jalroro.kakaowork.ui.web

import android.net.Uri
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewPredicate(
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            p1 as Uri
            false
        }
        1 -> (p1 as Conversation).badgeCount == 0
        else -> {
            p1 as String
            if (p1 == "") 0L else 300L
        }
    }
}
