/*
 * Check-change callback that selects a status and, unless noDeadline is set, stamps a deadline one
 * hour ahead in the shared deadline state.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.MutableState
import java.util.Calendar

private class SetStatusAndDeadlineOnCheckedAction(
    private val state: MutableState<String>,
    private val status: String,
    private val noDeadline: Boolean,
    private val deadline: MutableState<Int?>
) : Function1<Boolean, Unit> { // kotlin.jvm.functions.Function1<java.lang.Boolean, kotlin.Unit>
    /**
     * The checked argument is not read, so both checking and unchecking store the same status and
     * deadline.
     */
    override fun invoke(checked: Boolean) { // kotlin.Unit
        state.value = status
        if (!noDeadline) {
            // One hour from now, in epoch seconds
            var currentTs = Calendar.getInstance().also {
                it.add(Calendar.HOUR_OF_DAY, 1)
                // Zeroing seconds makes the value land on a whole minute. For example, 09:05:17
                // becomes 10:05:00 after the division.
                it.set(Calendar.SECOND, 0)
            }.getTimeInMillis() / 1000L
            deadline.value = currentTs.toInt()
        }
    }

}
