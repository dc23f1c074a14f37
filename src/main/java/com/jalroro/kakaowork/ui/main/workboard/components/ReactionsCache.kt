/*
 * Keeps the latest reactions per post id in a state flow and overlays them onto paged posts and
 * their direct replies. `put` swaps in a new map, and `applyReaction` on a paging flow re-maps
 * every page whenever that map emits, using `flatMapLatest` so the mapping built on the previous
 * map is cancelled.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.paging.PagingData
import androidx.paging.map
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostReactionsDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reactions
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ReactionsCache {

    /**
     * Holds post id to reactions; each `put` replaces the whole map, which is what makes the state
     * flow emit.
     */
    val cache = MutableStateFlow<Map<Long, Reactions>>(emptyMap())

    fun put(data: PostReactionsDto) {
        // A later `put` for the same `postId` overwrites the earlier entry.
        cache.value = cache.value + (data.postId to data.reactions)
    }

    // Re-applies the cached reactions to every page whenever the cache changes.
    @OptIn(ExperimentalCoroutinesApi::class)
    fun applyReaction(flow: Flow<PagingData<PostDto>>): Flow<PagingData<PostDto>> =
        cache.flatMapLatest { cache ->
            flow.map { data ->
                data.map { applyReaction(it, cache) }
            }
        }

    /**
     * Only the post and its immediate `children` are checked; replies nested deeper are left as
     * they are.
     */
    fun applyReaction(
        dto: PostDto,
        map: Map<Long, Reactions>,
    ): PostDto {

        fun apply(dto: PostDto): Pair<PostDto, Boolean> {
            return map[dto.id]?.let {
                Pair(dto.copy(reactions = it), true)
            } ?: Pair(dto, false)
        }

        // With null `children`, the result is (null, false), so only the post itself can change.
        val (reply, replyChanged) = dto.children?.map {
            apply(it)
        }?.let {
            val replies = it.map { (it, _) -> it }
            val hasChanged = it.any { (_, changed) -> changed }
            Pair(replies, hasChanged)
        } ?: Pair(null, false)
        val (replacement, replaceChanged) = apply(dto)

        // Example: with a cache of {5: r} and post 5 having replies 6 and 7, only `replaceChanged`
        // is true, so the copy gets r and keeps its replies.
        return when {
            replyChanged -> replacement.copy(
                reactions = replacement.reactions,
                children = reply
            )

            // When nothing matched, the original instance is returned unchanged.
            replaceChanged -> replacement
            else -> dto
        }
    }
}
