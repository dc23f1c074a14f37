/*
 * Click callback that writes its captured value into the shared string state, so the option it was
 * built for becomes the selection.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.MutableState

private class SetStateValueAction(
    private val state: MutableState<String>,
    private val value: String
) : Function0<Unit> { // kotlin.jvm.functions.Function0<kotlin.Unit>
    override fun invoke() { // kotlin.Unit
        state.value = value
    }

}
