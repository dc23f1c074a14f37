/*
 * Builds a work status request from the sheet's selections and hands it to onEvent as a Confirm
 * event when invoked.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.data.source.remote.model.profile.LocationType
import com.jalroro.kakaowork.data.source.remote.model.profile.Status
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusRequest

private class ConfirmWorkStatusAction(
    private val onEvent: (WorkStatusBottomSheetDialogFragment.UIEvent) -> Unit,
    private val reset: Boolean,
    private val enabled: Boolean,
    private val location: MutableState<String>,
    private val status: MutableState<String>,
    private val hours: MutableState<Int>,
    private val minutes: MutableState<Int>
) : Function0<Unit> { // kotlin.jvm.functions.Function0<kotlin.Unit>
    override fun invoke() { // kotlin.Unit
        // The request is built from the state values as they are at click time, not at
        // construction.
        val workStatusRequest =
            if (reset) {
                // Reset ignores every captured state and sends enabled true, the OFFICE location,
                // the NONE status, null and 0.
                WorkStatusRequest(
                    true,
                    LocationType.OFFICE.value,
                    Status.NONE.value,
                    null,
                    0
                )
            } else {
                // Hours fall back to 0 when disabled, and minutes also fall back to 0 when the
                // status is NONE. For example, enabled with NONE and 2 h 30 m sends 2 and 0, while
                // disabled sends 0 and 0 whatever was picked.
                WorkStatusRequest(
                    enabled,
                    location.value,
                    status.value,
                    hours.value.takeIf { enabled } ?: 0,
                    minutes.value.takeIf { enabled && status.value != Status.NONE.value }
                        ?: 0
                )
            }
        onEvent.invoke(WorkStatusBottomSheetDialogFragment.UIEvent.Confirm(workStatusRequest))
    }

}
