/*
 * Callable object that selects its action by classId. 0 runs the clear callback and then clears
 * focus; any other id writes the second value into the first string state. The invoked argument is
 * ignored.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class FocusCleanerLambda(
    private val classId: Int,
    private val first: Any,
    private val second: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
            // Unchecked casts: if first or second does not match what this id expects, the cast
            // throws at invocation time.
            val doOnClear = first as () -> Unit
            val focusManager = second as FocusManager

            doOnClear()
            focusManager.clearFocus()     // focus 해제
            }
            else -> {
                val text = first as MutableState<String>
                text.value = second as String
            }
        }
    }
}
