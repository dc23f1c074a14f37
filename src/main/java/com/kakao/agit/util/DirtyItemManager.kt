package com.kakao.agit.util

import java.util.concurrent.ConcurrentHashMap

/**
 * The posts changed since the lists showing them were read, by message id: a list must read such a post again.
 */
object DirtyItemManager {

    private val invalidMessages: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    @JvmStatic
    fun messageInvalid(messageId: Long) {
        invalidMessages.add(messageId)
    }
}
