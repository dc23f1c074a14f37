/*
 * Action that writes the Boolean fixed at construction into the given MutableState; repeated calls
 * write the same value each time.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.MutableState

internal class SetStateAction(
    private val state: MutableState<Boolean>,
    private val newValue: Boolean,
) : () -> Unit {
    override fun invoke() {
        state.value = newValue
    }
}
