package io.teltevio.homi.coroutine.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Emits each element paired with the element that came before it.
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.pairwise(): Flow<Pair<T, T>> {
    return flow {
        var prev: T? = null
        // A separate flag is needed because T may be nullable, so null cannot mean "no previous
        // element".
        var hasPrev = false
        collect() {
            if (hasPrev) {
                emit(Pair(prev as T, it))
            }
            prev = it
            hasPrev = true
        }
    }
}
