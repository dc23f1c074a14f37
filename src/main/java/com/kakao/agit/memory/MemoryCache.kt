package com.kakao.agit.memory

import android.graphics.Bitmap
import android.util.LruCache

/**
 * The workboard's bitmaps kept in memory, in named caches (the image editor's "imageEditor", "ImageEditThumbnail",
 * "filteredImageKey"), each bounded by the bytes of its bitmaps: an eighth of the heap for all of them.
 */
class MemoryCache private constructor() {
    object Holder {
        @JvmField
        val INSTANCE = MemoryCache()
    }

    private val caches = HashMap<String, LruCache<String, Bitmap>>()

    @Synchronized
    fun get(name: String): LruCache<String, Bitmap> = caches.getOrPut(name) {
        object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
        }
    }

    @Synchronized
    fun clear() {
        caches.values.forEach { it.evictAll() }
        caches.clear()
    }
}
