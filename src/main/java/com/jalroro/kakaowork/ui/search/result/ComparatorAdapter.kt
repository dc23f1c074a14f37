/*
 * Wraps a two-argument function so it can be used as a Comparator.
 */
package com.jalroro.kakaowork.ui.search.result

class ComparatorAdapter<T>(private val f: (T, T) -> Int) : Comparator<T> {
    override fun compare(a: T, b: T): Int = f(a, b)
}
