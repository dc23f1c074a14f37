/*
 * Wraps a plain function as a LiveData Observer that forwards each value to it. Equality and hash
 * come from the wrapped function, so two wrappers around one function compare equal.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ProfileEditObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Only another observer that also exposes a function delegate can be equal to this one.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
