/*
 * Holds the actions for an avatar bottom sheet and supplies listeners for it: one opens the sheet
 * fully expanded, and one routes a click to the optional default-avatar action.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R

class EditAvatarBottomSheetFactory(
    private val actionDefaultAvatar: ((View) -> Unit)? = null,
    private val actionChangeAvatar: ((View) -> Unit)
) {
    class ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // If the standard sheet container is not found, the dialog shows with its default
            // behavior.
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).run {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed and isHideable set, dragging the sheet down hides it
                    // instead of stopping at the collapsed height.
                    skipCollapsed = true
                    isHideable = true
                }
            }
        }
    }

    class DefaultAvatarClickListener internal constructor(private val factory: EditAvatarBottomSheetFactory) :
        View.OnClickListener {
        /**
         * With no default-avatar action, the click does nothing and returns Unit.
         */
        override fun onClick(v: View) = factory.actionDefaultAvatar?.invoke(v) ?: Unit
    }
}
