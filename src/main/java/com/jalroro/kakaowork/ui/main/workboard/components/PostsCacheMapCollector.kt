/*
 * Rewrites each emitted page against one cache snapshot before passing it downstream: posts marked
 * Deleted are dropped, posts with an Updated entry take its fields, and the rest pass through
 * unchanged.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import kotlinx.coroutines.flow.FlowCollector

class PostsCacheMapCollector(
  private val downstream: FlowCollector<PagingData<PostDto>>,
  private val cache: Map<Long, PostsCache.Post>,
) : FlowCollector<PagingData<PostDto>> {

  override suspend fun emit(value: PagingData<PostDto>) {
    // The filter keeps a post only when its id has no entry or an Updated entry, so only Deleted
    // ids disappear from the page.
    val result = value
      .filter { dto -> cache[dto.id].let { it == null || it is PostsCache.Post.Updated } }
      .map { dto ->
        val post = cache[dto.id].let { post ->
          when {
            post is PostsCache.Post.Updated -> post.post
            else -> null
          }
        }
        if (post != null) {
          with(dto) {
            // The row keeps its own id and unlisted fields; children keep only the last two, so
            // five cached children become the final two.
            copy(
              content = post.content,
              systemData = post.systemData,
              attachments = post.attachments,
              reactions = post.reactions,
              childrenCount = post.childrenCount,
              children = post.children?.takeLast(2),
              updatedAt = post.updatedAt,
              modifiedAt = post.modifiedAt,
              deletedAt = post.deletedAt,
            )
          }
        } else {
          dto
        }
      }
    downstream.emit(result)
  }
}
