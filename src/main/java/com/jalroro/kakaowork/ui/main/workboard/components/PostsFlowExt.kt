package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.paging.PagingData
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** The pages with the cached reactions applied, again whenever the cache changes. */
fun Flow<PagingData<PostDto>>.applyReaction(cache: ReactionsCache): Flow<PagingData<PostDto>> =
    cache.applyReaction(this)

/** The pages with the cached bookmark states applied, again whenever the cache changes. */
@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<PagingData<PostDto>>.applyBookmark(cache: BookmarksCache): Flow<PagingData<PostDto>> =
    cache.cache.flatMapLatest { cacheMap ->
        kotlinx.coroutines.flow.flow { this@applyBookmark.collect(BookmarkMapCollector(this, cacheMap)) }
    }
