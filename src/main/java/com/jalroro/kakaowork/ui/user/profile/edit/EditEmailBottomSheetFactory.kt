/*
 * Carries the starting text and two callbacks for an email-editing bottom sheet, plus helpers the
 * sheet wires up: a text watcher that validates input, and listeners for the confirm and add
 * buttons. The watcher switches the confirm button on or off by the email pattern. Each button
 * listener passes the field's current text to its callback and then dismisses the dialog.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ProfileEditEmailBottomSheetBinding

class EditEmailBottomSheetFactory(
    private val initialText: String,
    private val actionConfirmText: (text: String) -> Unit,
    private val actionAddText: (text: String) -> Unit,
) {
    class EmailTextWatcher(
        private val bottomSheetBinding: ProfileEditEmailBottomSheetBinding,
        private val context: ProfileEditActivity
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = bottomSheetBinding.run {
            var errorMessage: String? = null
            val userInput = s
            if (userInput.isNullOrBlank()) {
                inputLayout.error = null
                btnConfirm.isEnabled = true
            } else {
                val enable = Patterns.EMAIL_ADDRESS.matcher(userInput.toString()).matches()
                if (!enable) {
                    errorMessage = context.getString(R.string.email_format_is_not_correct)
                }
                inputLayout.error = errorMessage
                btnConfirm.isEnabled = enable
            }
        }
    }

    class ConfirmTextClickListener internal constructor(
        private val factory: EditEmailBottomSheetFactory,
        private val binding: ProfileEditEmailBottomSheetBinding,
        private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        /**
         * The callback runs before dismiss, while the sheet is still open. This listener does no
         * format check of its own.
         */
        override fun onClick(v: View) {
            factory.actionConfirmText(binding.etTitle.text.toString())
            dialog.dismiss()
        }
    }

    class AddTextClickListener internal constructor(
        private val factory: EditEmailBottomSheetFactory,
        private val binding: ProfileEditEmailBottomSheetBinding,
        private val dialog: BottomSheetDialog
    ) : View.OnClickListener {
        /**
         * The flow is the same as confirm, but the watcher above never changes the add button's
         * enabled state.
         */
        override fun onClick(v: View) {
            factory.actionAddText(binding.etTitle.text.toString())
            dialog.dismiss()
        }
    }
}
