/*
 * Adapts a Kotlin lambda to a LiveData Observer whose equality follows the wrapped function, so
 * wrappers around the same lambda compare equal and hash alike.
 */
package com.jalroro.kakaowork.common.util

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverSamWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) = function.invoke(t)

    /**
     * Only another Observer that is also a FunctionAdapter with an equal delegate matches.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
