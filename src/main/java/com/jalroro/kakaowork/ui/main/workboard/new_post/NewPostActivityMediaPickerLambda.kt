/*
 * Runs one of four no-argument actions chosen by kind, each casting target to the type it needs.
 * Kind 0 starts NewPostActivity's media picker. Kind 1 turns a lazy list's scroll position into a
 * Float. Kind 2 sends RetryRequest to a CertifyDeviceEvent handler. Any other kind opens the time
 * picker from a bottom sheet fragment.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.compose.foundation.lazy.LazyListState
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceEvent
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimeBottomSheetDialogFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimePickerDialogFragment

// kind selects which of the merged actions runs
class NewPostActivityMediaPickerLambda(val target: Any, val kind: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as NewPostActivity).mediaPickerLauncher
                    .launch(MediaPickerActivity.Contract.Param(true, false, null, true, true, 110))
                return Unit
            }
            1 -> {
                val state = target as LazyListState
                val firstVisibleItemIndex = state.firstVisibleItemIndex
                // Scroll progress from 0 (top) to 1 (past the second item)
                var progress = 0.0f
                // Index 0 gives 0 whatever the offset, and index 2 or more gives 1. Index 1 gives
                // the share of that item scrolled away: an offset of 60 on a 120 px item gives
                // 0.5.
                if (firstVisibleItemIndex != 0) {
                    if (state.firstVisibleItemIndex >= 2) {
                        progress = 1.0f
                    } else {
                        val firstVisibleItemScrollOffset = state.firstVisibleItemScrollOffset
                        val info = state.layoutInfo.visibleItemsInfo.firstOrNull()
                        // With no visible items the progress stays 0.
                        if (info != null) {
                            progress = firstVisibleItemScrollOffset.toFloat() / info.size
                        }
                    }
                }
                return progress
            }
            2 -> {
                (target as (CertifyDeviceEvent) -> Unit).invoke(CertifyDeviceEvent.RetryRequest)
                return Unit
            }
            else -> {
                val fragment: Fragment = target as WorkStatusTimeBottomSheetDialogFragment
                WorkStatusTimePickerDialogFragment()
                    .show(fragment.requireActivity().supportFragmentManager, "time")
                return Unit
            }
        }
    }
}
