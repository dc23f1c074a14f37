package com.jalroro.kakaowork.ui.main

import androidx.lifecycle.Observer

/**
 * Every change is forwarded to the wrapped function, null included.
 */
internal class MainActivityObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(it: Any?) { function.invoke(it) }

    // Two wrappers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is MainActivityObserver && function == other.function

    /**
     * The hash uses only the wrapped function, matching equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
