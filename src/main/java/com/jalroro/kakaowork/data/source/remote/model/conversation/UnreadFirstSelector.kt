/*
 * Wraps a Boolean lambda as a java.util.function.Function, so Java-style APIs can evaluate it per
 * conversation.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import java.util.function.Function

class UnreadFirstSelector(private val selector: (Conversation) -> Boolean) : Function<Conversation, Boolean>
    {
    public override fun apply(t: Conversation): Boolean = selector(t)
}
