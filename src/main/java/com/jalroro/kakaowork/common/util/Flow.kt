package com.jalroro.kakaowork.common.util

import java.util.LinkedList

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

// Gathers values until timespan has passed since the first value of a chunk, then emits them all at once
@OptIn(ExperimentalCoroutinesApi::class)
fun <T : Any> Flow<T>.chunkedBy(timespan: Long): Flow<List<T>> {
    val queue = LinkedList<T>()
    var startedAt = 0L
    // A new value cancels the pending delay, and that value's call drains the whole queue.
    return mapLatest { hand ->
        val now = System.currentTimeMillis()
        // Only the first value of a chunk sets the start time.
        if (queue.isEmpty()) {
            startedAt = now
        }
        queue.offer(hand)
        val elapsed = now - startedAt
        val diff = timespan - elapsed
        // Later values wait only the remainder: with timespan 500, a value 200 ms in waits 300.
        if (diff > 0L) {
            delay(diff)
        }
        if (queue.isEmpty()) {
            emptyList()
        } else {
            generateSequence { queue.poll() }.toList()
        }
    }
}
