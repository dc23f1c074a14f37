/*
 * Adapts a Kotlin lambda into a java.util.function.Function that returns each conversation's Long
 * sort key.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import java.util.function.Function

class LatestSortKeySelector(private val selector: (Conversation) -> Long) : Function<Conversation, Long> {
    public override fun apply(t: Conversation): Long = selector(t)
}
