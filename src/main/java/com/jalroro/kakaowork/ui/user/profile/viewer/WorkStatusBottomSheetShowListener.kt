/*
 * Opens the work status sheet fully expanded as soon as its dialog appears. It reaches the
 * BottomSheetBehavior through the parent of the binding's root view.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.databinding.ComposeContentsBottomSheetBinding

private class WorkStatusBottomSheetShowListener(
    private val binding: ComposeContentsBottomSheetBinding
) : DialogInterface.OnShowListener {
    /**
     * Dialogs that are not a BottomSheetDialog are left untouched.
     */
    override fun onShow(di: DialogInterface) {
        (di as? BottomSheetDialog)?.let {
            // BottomSheetBehavior.from throws if that parent view carries no BottomSheetBehavior,
            // so the binding must be placed directly in the sheet container.
            val bottomSheetBehavior = BottomSheetBehavior.from<View?>(binding.rootView.parent as View)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed and isHideable both true, dragging the sheet down hides it
            // instead of stopping at the collapsed height.
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isHideable = true
        }
    }
}
