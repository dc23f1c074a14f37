/*
 * Configures a bottom sheet dialog when it appears. The dialog is located through its
 * design_bottom_sheet container, and that view's BottomSheetBehavior is adjusted.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R

class BottomSheetShowListener : DialogInterface.OnShowListener {
    // Opens the sheet fully expanded and lets it be dismissed without a collapsed stop
    override fun onShow(di: DialogInterface) {
        // The cast throws if this listener is attached to anything other than a BottomSheetDialog.
        // A missing container yields null, which turns every later step into a no-op.
        val bottomSheetBehavior = (di as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.skipCollapsed = true
        bottomSheetBehavior?.setHideable(true)
    }
}
