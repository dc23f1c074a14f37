/*
 * Turns a stream of optional meta into its titles. A null meta or a null title becomes an empty
 * string.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.entity.VideoRoom
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<VideoRoom.Meta?>.titleTransform(): Flow<String> {
    // Each meta produces a single-value flow, so every meta yields exactly one title.
    return flatMapLatest { meta ->
        val title = meta?.title.orEmpty()
        flowOf(title)
    }
}
