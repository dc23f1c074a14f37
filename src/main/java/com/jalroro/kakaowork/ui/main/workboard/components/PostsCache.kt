/*
 * Keeps post overrides by id in a state flow that observers read as a whole map.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import kotlinx.coroutines.flow.MutableStateFlow

class PostsCache {
  sealed class Post {
    object Deleted : Post()
    data class Updated(val post: PostDto) : Post()
  }

  val cache = MutableStateFlow(mapOf<Long, Post>())

  operator fun set(id: Long, post: PostDto) {
    // Adding builds a new map, replacing any earlier entry for that id.
    cache.value = cache.value + (id to Post.Updated(post))
  }
}
