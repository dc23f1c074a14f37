package com.kakao.agit.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * The users read so far, by user id. Cleared when the signed-in account changes.
 */
class UserDataCache private constructor() {

    private val users = ConcurrentHashMap<Long, Any>()

    fun clear() {
        users.clear()
    }

    companion object {
        private val instance = UserDataCache()

        @JvmStatic
        fun getInstance(): UserDataCache = instance
    }
}
