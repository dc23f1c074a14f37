package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

import androidx.media3.datasource.cache.SimpleCache

/**
 * Media3 allows one SimpleCache per directory. Readers must handle null until it is set.
 */
object SimpleVideoCache {
    @JvmField
    var downloadedCache: SimpleCache? = null
}
