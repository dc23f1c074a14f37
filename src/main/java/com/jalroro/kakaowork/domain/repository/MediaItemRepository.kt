package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import androidx.paging.Pager
import androidx.paging.PagingConfig

interface MediaItemRepository {
    /**
     * Pages the device's media of one bucket; a positive editPosition loads every row at once.
     */
    fun loadMedias(bucketId: Long, includeVideo: Boolean, editPosition: Int, settings: PagingConfig): Pager<Int, MediaItem>
}
