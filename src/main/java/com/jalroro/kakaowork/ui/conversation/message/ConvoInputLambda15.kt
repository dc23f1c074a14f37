/*
 * Calls the captured no-argument callback and returns Unit, whatever the value of kind.
 */
package com.jalroro.kakaowork.ui.conversation.message

/* compiled from: ConvoInput.kt */
class ConvoInputLambda15(val kind: Int, val callback: Function0<Unit>) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
