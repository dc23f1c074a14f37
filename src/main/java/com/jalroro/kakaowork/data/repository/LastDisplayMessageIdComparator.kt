/*
 * Orders conversations by last displayed message id, largest first, because the arguments to
 * compareValues are swapped.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class LastDisplayMessageIdComparator : Comparator<Conversation> {

    override fun compare(o1: Conversation, o2: Conversation): Int {
        return compareValues(o2.lastDisplayMessageId, o1.lastDisplayMessageId)
    }
}
