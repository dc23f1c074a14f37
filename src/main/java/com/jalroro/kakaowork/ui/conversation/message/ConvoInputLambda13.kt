/*
 * Kind 0 calls a captured function; any other kind sets a captured MutableState<Boolean> to true,
 * so composables reading it recompose.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.MutableState

/* compiled from: ConvoInput.kt */
@Suppress("UNCHECKED_CAST")
class ConvoInputLambda13(val target: Any, val kind: Int) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> (target as Function0<Unit>).invoke()
            else -> (target as MutableState<Boolean>).value = true
        }
    }
}
