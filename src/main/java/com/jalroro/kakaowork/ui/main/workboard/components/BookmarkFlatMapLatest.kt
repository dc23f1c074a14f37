package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.paging.PagingData
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Re-emits every page of the flow with the given bookmark map applied.
class BookmarkFlatMapLatest(
    private val flow: Flow<PagingData<PostDto>>,
) {
    /**
     * Suspends until the upstream flow completes, applying this one map to every page; a changed
     * map needs a new invocation.
     */
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<PostDto>>,
        map: Map<Long, Boolean>,
    ) {
        flow.collect(
            BookmarkMapCollector(collector, map)
        )
    }
}
