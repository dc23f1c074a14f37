/*
 * Merges a paging stream with the post cache. Each new cache map cancels the previous collection
 * and collects the paging flow again, passing every page through PostsCacheMapCollector with that
 * snapshot.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import androidx.paging.PagingData

@ExperimentalCoroutinesApi
fun Flow<PagingData<PostDto>>.flatMapLatest(cache: Flow<Map<Long, PostsCache.Post>>): Flow<PagingData<PostDto>> {
  return cache.flatMapLatest { cache ->
    flow { collectPostsFor(cache, this@flatMapLatest) }
  }
}

suspend fun FlowCollector<PagingData<PostDto>>.collectPostsFor(
  cache: Map<Long, PostsCache.Post>,
  flow: Flow<PagingData<PostDto>>,
) {
  // Returns early if a newer cache map has already cancelled this run.
  currentCoroutineContext().ensureActive()
  val mapCollector = PostsCacheMapCollector(this, cache)
  flow.collect(mapCollector)
}
