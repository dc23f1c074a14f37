/*
 * Adapts a Kotlin lambda into a java.util.function.Function that yields a Long sort key per
 * conversation.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import java.util.function.Function

class UnreadSortKeySelector(private val selector: (Conversation) -> Long) : Function<Conversation, Long>
    {
    public override fun apply(t: Conversation): Long = selector(t)
}
