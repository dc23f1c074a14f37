/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each change to that function.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.lifecycle.Observer

private class MediaPickerActivitySamObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: Any?) {
        function(t)
    }
    /**
     * Equality and hash both come from the wrapped function, so a new adapter around the same
     * function matches an existing one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }
    override fun hashCode(): Int = this.getFunctionDelegate().hashCode() 
}
