/*
 * Defines the sealed root of message-list entries. It also finds an entry's position in a capture
 * list and decides where message groups break.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter

import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import java.time.Duration
import com.jalroro.kakaowork.util.Util

sealed class MessageEntry

/**
 * Returns the first matching index, or -1 if there is none. Messages match by message id, date
 * markers by dateInSeconds and last-seen markers by their capture helper's hash code.
 */
fun findCaptureIndex(captureMessageEntry: ArrayList<MessageEntry>, item: MessageEntry): Int =
        when (item) {
            is MessageHolder -> captureMessageEntry.indexOfFirst {
                when (it) {
                    is MessageHolder -> it.message.id == item.message.id
                    is DateMarker -> false
                    is LastSeenMarker -> false
                }
            }
            is DateMarker -> captureMessageEntry.indexOfFirst { it is DateMarker && it.dateInSeconds == item.dateInSeconds }
            is LastSeenMarker -> captureMessageEntry.indexOfFirst {
                it is LastSeenMarker && it.captureHelper.hashCode() == item.captureHelper.hashCode()
            }
        }

// A new group starts after a feed, with no previous message, another sender or another minute
fun hasDifferenceGrouping(target: BaseMessage, before: BaseMessage?): Boolean {
    if (before is Message && before.block is Block.Normal.Feed) return true
    // Seconds are zeroed before comparing, so 10:05:01 and 10:05:59 from the same user stay
    // grouped (false). By contrast, 10:05:59 and 10:06:00 differ by one minute and start a new
    // group.
    return !(before != null && (target.userId == before.userId)
            && Duration.between(
        Util.toLocalDateSecondTime(target.sendTime).withSecond(0),
        Util.toLocalDateSecondTime(before.sendTime).withSecond(0)
    ).toMinutes() == 0L)
}
