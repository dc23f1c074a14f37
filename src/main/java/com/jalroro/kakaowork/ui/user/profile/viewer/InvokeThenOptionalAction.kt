/*
 * Clears a text field by sending an empty string to onTextChange, then runs onClear if one was
 * given; a null onClear is skipped.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

private class InvokeThenOptionalAction(
    private val onTextChange: (String) -> Unit,
    private val onClear: (() -> Unit)?
) : Function0<Unit> { // kotlin.jvm.functions.Function0<kotlin.Unit>
    override fun invoke() { // kotlin.Unit
        onTextChange.invoke("")
        onClear?.invoke()
    }

}
