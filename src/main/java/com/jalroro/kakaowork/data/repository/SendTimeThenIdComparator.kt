/*
 * Orders messages by sendTime through the base comparator and breaks ties by ascending id, so
 * equal times with ids 5 and 3 put 3 first.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.Message

import kotlin.comparisons.compareValues

internal class SendTimeThenIdComparator(
    private val base: SendTimeComparator,
) : Comparator<Message> {
    override fun compare(o1: Message, o2: Message): Int {
        return when (val cmp = base.compare(o1, o2)) {
            0 -> compareValues(o1.id, o2.id)
            else -> cmp
        }
    }
}
