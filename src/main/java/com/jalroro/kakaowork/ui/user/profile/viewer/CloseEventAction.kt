/*
 * Wraps a close request as a no-argument callback; invoking it sends the Close event to the
 * captured onEvent handler.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

private class CloseEventAction(
    private val onEvent: (WorkStatusBottomSheetDialogFragment.UIEvent) -> Unit
) : Function0<Unit> { // kotlin.jvm.functions.Function0<kotlin.Unit>
    override fun invoke() { // kotlin.Unit
        onEvent.invoke(WorkStatusBottomSheetDialogFragment.UIEvent.Close)
    }
}
