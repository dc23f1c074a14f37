/*
 * Reads an emoticon's bytes from the disk cache directory named by dirKey, copies them into the
 * in-memory LRU cache, and decodes them into a bitmap.
 */
package com.kakao.emoticon.controller

import android.graphics.Bitmap
import com.kakao.emoticon.cache.Key
import com.kakao.emoticon.cache.module.MemoryLruCache
import com.kakao.emoticon.util.SafetyBitmapFactory

internal suspend inline fun EmoticonResourceLoader.getBitmapFromCache(
    dirKey: String,
    key: Key
) : Bitmap? {
    diskCacheFactory.build(dirKey)?.get(key)?.readBytes()
        ?.let { bytes ->
            MemoryLruCache.addToMemoryCache(key, bytes)
            return SafetyBitmapFactory.decodeByteArray(bytes, bytes.size)
        }
    // This is reached when the directory, the entry or its bytes are null.
    return null
}
