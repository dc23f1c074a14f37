package com.kakao.agit.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * The boards read so far, by board id. Cleared when the signed-in account changes, as its boards
 * are another's.
 */
class BoardDataCache private constructor() {

    private val boards = ConcurrentHashMap<Long, Any>()

    fun clear() {
        boards.clear()
    }

    companion object {
        private val instance = BoardDataCache()

        @JvmStatic
        fun getInstance(): BoardDataCache = instance
    }
}
