package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/**
 * Media3 allows one SimpleCache per directory. Readers must handle null until it is set.
 */
object SimpleVideoCache {
    @JvmField
    var downloadedCache: SimpleCache? = null

    /** The one cache of streamed videos, made on first use in the app's cache folder. */
    @Synchronized
    fun getInstance(context: Context): SimpleCache =
        downloadedCache ?: SimpleCache(
            File(context.cacheDir, "video"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            StandaloneDatabaseProvider(context)
        ).also { downloadedCache = it }
}
