/*
 * Wraps a downstream collector so that every post in each PagingData it receives is passed through
 * BookmarksCache.applyBookmark before being forwarded.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.paging.PagingData
import androidx.paging.map
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import kotlinx.coroutines.flow.FlowCollector

class BookmarkMapCollector(
    private val downstream: FlowCollector<PagingData<PostDto>>,
    private val cacheMap: Map<Long, Boolean>,
) : FlowCollector<PagingData<PostDto>> {
    override suspend fun emit(value: PagingData<PostDto>) {
        // PagingData.map runs lazily as pages load, always against the one cacheMap fixed at
        // construction.
        val transformed = value.map { dto ->
            BookmarksCache.applyBookmark(dto, cacheMap)
        }
        downstream.emit(transformed)
    }
}
