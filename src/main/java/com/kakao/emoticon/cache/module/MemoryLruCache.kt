package com.kakao.emoticon.cache.module

import android.util.LruCache
import com.kakao.emoticon.cache.Key

/** Recently used emoticon bytes, up to 8 MB in total. */
object MemoryLruCache {
    private val cache = object : LruCache<Key, ByteArray>(8 * 1024 * 1024) {
        override fun sizeOf(key: Key, value: ByteArray) = value.size
    }

    fun addToMemoryCache(key: Key, bytes: ByteArray) {
        cache.put(key, bytes)
    }
}
