/*
 * Forwards a confirmed work status request from a sheet event to the fragment's
 * viewModel.setWorkStatus.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

suspend fun setWorkStatusFromEvent(
    fragment: WorkStatusBottomSheetDialogFragment,
    event: WorkStatusBottomSheetDialogFragment.UIEvent,
) {
    // Failures are swallowed
    runCatching {
        // A non-Confirm event fails this cast; runCatching absorbs the exception, so setWorkStatus
        // is not called for it.
        val confirmEvent = event as WorkStatusBottomSheetDialogFragment.UIEvent.Confirm
        fragment.viewModel.setWorkStatus(confirmEvent.request)
    }
}
