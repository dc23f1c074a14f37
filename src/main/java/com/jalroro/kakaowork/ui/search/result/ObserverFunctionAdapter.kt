/*
 * Wraps a function as a LiveData Observer that forwards each value to it. Equality and hashing
 * depend on the wrapped function, so two adapters around the same function compare equal.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
