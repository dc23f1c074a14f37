/*
 * Lazily yields elements up to and including the first one matching the predicate.
 */
package com.jalroro.kakaowork.common.util

inline fun <T> Sequence<T>.takeUntil(crossinline predicate: (T) -> Boolean): Sequence<T> = sequence {
    forEach {
        yield(it)
        if (predicate(it)) return@sequence
    }
}
