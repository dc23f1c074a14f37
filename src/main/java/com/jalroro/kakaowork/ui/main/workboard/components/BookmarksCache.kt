/*
 * Keeps bookmark overrides keyed by post id in a StateFlow, and applies them to a post and its
 * children, copying only when a value changes.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import kotlinx.coroutines.flow.MutableStateFlow

class BookmarksCache {
    val cache = MutableStateFlow<Map<Long, Boolean>>(mapOf())

    fun put(id: Long, bookmarked: Boolean) {
        // Assigns a new map, so collectors of cache see each change; a repeated id overwrites the
        // earlier value.
        cache.value += id to bookmarked
    }

    companion object {
        // Overrides the bookmark state of the post and its children with the cached values.
        @JvmStatic
        fun applyBookmark(
            dto: PostDto,
            map: Map<Long, Boolean>,
        ): PostDto {
            var copied = false
            val children = dto.children?.map { child ->
                map[child.id]?.let { bookmark ->
                    copied = true
                    child.copy(isBookmarked = bookmark)
                } ?: child
            }

            val bookmark = map[dto.id]
            return when {
                // For example, if only a child's id is in the map, the parent keeps its own
                // isBookmarked but gets the updated children list.
                copied -> dto.copy(children = children, isBookmarked = bookmark ?: dto.isBookmarked)
                bookmark != null -> dto.copy(isBookmarked = bookmark)
                else -> dto
            }
        }
    }
}
