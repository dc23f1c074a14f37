/*
 * Check-change callback that stores its captured string in the shared state, whatever the checked
 * argument is.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.MutableState

private class SetStringOnCheckedAction(
    private val state: MutableState<String>,
    private val value: String
) : Function1<Boolean, Unit> { // kotlin.jvm.functions.Function1<java.lang.Boolean, kotlin.Unit>
    override fun invoke(checked: Boolean) { // kotlin.Unit
        state.value = value
    }
}
