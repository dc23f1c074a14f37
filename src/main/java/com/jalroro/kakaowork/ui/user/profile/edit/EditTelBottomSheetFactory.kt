/*
 * Holds the starting text and the confirm and add callbacks for a tel-editing bottom sheet. It
 * supplies the two button listeners, which use the same binding type as the mobile phone sheet.
 * Each listener reads the text field at click time.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.databinding.ProfileEditPhoneBottomSheetBinding

class EditTelBottomSheetFactory(
    private val initialText: String,
    private val actionConfirmText: (text: String) -> Unit,
    private val actionAddText: (text: String) -> Unit,
) {
    /**
     * Sends the raw field text to actionConfirmText with no format check, then closes the sheet.
     */
    class ConfirmTextClickListener internal constructor(
        private val factory: EditTelBottomSheetFactory,
        private val binding: ProfileEditPhoneBottomSheetBinding,
        private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            factory.actionConfirmText(binding.etTitle.text.toString())
            dialog.dismiss()
        }
    }

    class AddTextClickListener internal constructor(
        private val factory: EditTelBottomSheetFactory,
        private val binding: ProfileEditPhoneBottomSheetBinding,
        private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        /**
         * As with confirm, the text is passed as typed, even when empty. dismiss runs only after
         * actionAddText returns, so an exception in the callback leaves the sheet open.
         */
        override fun onClick(v: View) {
            factory.actionAddText(binding.etTitle.text.toString())
            dialog.dismiss()
        }
    }
}
