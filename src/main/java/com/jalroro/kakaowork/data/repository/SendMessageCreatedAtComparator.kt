/*
 * Orders outgoing messages by createdAt ascending, so sorting puts the oldest first; equal times
 * compare as 0.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage

import kotlin.comparisons.compareValues

internal class SendMessageCreatedAtComparator : Comparator<SendMessage> {
    override fun compare(o1: SendMessage, o2: SendMessage): Int {
        return compareValues(o1.createdAt, o2.createdAt)
    }
}
