/*
 * Click callback that selects a status and, unless noDeadline is set, also stamps a deadline into
 * the shared deadline state.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.MutableState
import java.util.Calendar

private class SetStatusAndDeadlineAction(
    private val state: MutableState<String>,
    private val status: String,
    private val noDeadline: Boolean,
    private val deadline: MutableState<Int?>
) : Function0<Unit> { // kotlin.jvm.functions.Function0<kotlin.Unit>
    override fun invoke() { // kotlin.Unit
        state.value = status
        // When noDeadline is true, the deadline keeps whatever value it had before.
        if (!noDeadline) {
            // One hour from now, in epoch seconds
            val currentTs = Calendar.getInstance().also { it.add(Calendar.HOUR_OF_DAY, 1); it.set(
                Calendar.SECOND, 0) }.getTimeInMillis() / 1000L
            deadline.value = currentTs.toInt()
        }
    }

}
