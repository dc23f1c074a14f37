/*
 * Orders messages by sendTime ascending; ties return 0, leaving their relative order to the sort.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.Message

import kotlin.comparisons.compareValues

internal class SendTimeComparator : Comparator<Message> {
    override fun compare(o1: Message, o2: Message): Int {
        return compareValues(o1.sendTime, o2.sendTime)
    }
}
