/*
 * Wraps a function as a LiveData Observer that forwards each changed value to it, with equality
 * defined by the wrapped function.
 */
package com.jalroro.kakaowork.ui.main.conversation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ConvoListObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hash comes from the same delegate as equals, so equal wrappers share a hash code.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) =
        function(value)
}
