/*
 * Draws the work-status sheet by calling the fragment's composable with its stored status, the two
 * flags and its event handler.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto

class WorkStatusBottomSheetContent(
    private val fragment: WorkStatusBottomSheetDialogFragment,
    private val checkIn: Boolean,
    private val statusUpdate: Boolean
) {
    @Composable
    operator fun invoke() {
        // Null arguments or a missing "work_status" entry pass null as the status.
        fragment.WorkStatusSheetContent(fragment.arguments?.getParcelable<WorkStatusDto>("work_status"), checkIn, statusUpdate, fragment.eventHandler)
    }
}
