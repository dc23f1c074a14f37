package com.kakao.agit.util

/**
 * Answers the workboard keeps in memory to show again; Agit.terminate clears them.
 */
class CacheRepository private constructor() {
    private val cache = HashMap<String, Any>()

    @Synchronized
    fun clear() = cache.clear()

    companion object {
        private val single by lazy { CacheRepository() }

        @JvmStatic
        fun getInstance(): CacheRepository = single
    }
}
