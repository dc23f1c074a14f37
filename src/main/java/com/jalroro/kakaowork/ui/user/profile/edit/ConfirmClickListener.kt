/*
 * Click handler for the simple text bottom sheet's confirm button: it passes the field's current
 * text to the factory's confirm action, and only then dismisses the dialog.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.databinding.ProfileSimpleEditTextBottomSheetBinding

class ConfirmClickListener(
    private val factory: SimpleEditTextBottomSheetFactory,
    private val binding: ProfileSimpleEditTextBottomSheetBinding,
    private val dialog: BottomSheetDialog
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        factory.actionConfirmText.invoke(binding.etTitle.text.toString())
        dialog.dismiss()
    }
}
