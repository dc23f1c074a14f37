package com.jalroro.kakaowork.domain.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig

interface MediaItemRepository {
    /**
     * findId is an Int, while message ids in MediaPagingKey are Long.
     */
    fun loadMedias(convoId: Long, isMyDirection: Boolean, findId: Int, config: PagingConfig): Pager<MediaPagingKey, *>
}
