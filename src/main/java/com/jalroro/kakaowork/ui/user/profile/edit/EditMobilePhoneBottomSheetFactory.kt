/*
 * Carries the starting text and the confirm and add callbacks for a phone-editing bottom sheet,
 * and supplies the two button listeners for it. Each listener reads the sheet's text field at
 * click time and passes the text to its callback without any check. It then dismisses the dialog,
 * so the callback runs while the sheet is still open.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.databinding.ProfileEditPhoneBottomSheetBinding

class EditMobilePhoneBottomSheetFactory(
    private val initialText: String,
    private val actionConfirmText: (text: String) -> Unit,
    private val actionAddText: (text: String) -> Unit,
) {
    class ConfirmTextClickListener internal constructor(
        private val factory: EditMobilePhoneBottomSheetFactory,
        private val binding: ProfileEditPhoneBottomSheetBinding,
        private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            factory.actionConfirmText(binding.etTitle.text.toString())
            dialog.dismiss()
        }
    }

    class AddTextClickListener internal constructor(
        private val factory: EditMobilePhoneBottomSheetFactory,
        private val binding: ProfileEditPhoneBottomSheetBinding,
        private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            factory.actionAddText(binding.etTitle.text.toString())
            dialog.dismiss()
        }
    }
}
