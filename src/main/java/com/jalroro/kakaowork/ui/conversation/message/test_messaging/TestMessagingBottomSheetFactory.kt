/*
 * Builds a bottom sheet dialog that asks for the number of messages to send and hands the typed
 * text to actionConfirmText. create inflates the layout, sets the title and hint, keeps the
 * confirm button in step with the input, and opens the sheet fully expanded. The dialog is
 * returned without being shown, so the caller must call show().
 */
package com.jalroro.kakaowork.ui.conversation.message.test_messaging

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.TestMessagingEditTextBottomSheetBinding

class TestMessagingBottomSheetFactory(
    val actionConfirmText: (String) -> Unit
) {
    fun create(context: TestMessagingActivity): BottomSheetDialog {
        val bottomSheet = BottomSheetDialog(context, R.style.BottomSheet)
        val layoutInflater = LayoutInflater.from(context)
        val binding = TestMessagingEditTextBottomSheetBinding.inflate(layoutInflater)
        bottomSheet.setContentView(binding.root)

        binding.tvTitle.setText("보낼 메시지 개수")
        binding.etTitle.hint = "N"
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty or whitespace-only input disables confirm: "" or "  " disables it, while
                // "5" enables it. This listener runs only on edits, so the button's state before
                // the first keystroke comes from the layout.
                binding.btnConfirm.isEnabled = !s.isNullOrBlank()
            }

            override fun afterTextChanged(s: Editable?) {}
        })


        // Starting expanded keeps the input and confirm button fully visible instead of showing a
        // peeked sheet.
        bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.btnConfirm.setOnClickListener {
            // The raw text is passed on as a string, not parsed to a number, so converting it to a
            // count is the callback's job. The sheet closes only after the callback returns.
            actionConfirmText(binding.etTitle.text.toString())
            bottomSheet.dismiss()
        }

        return bottomSheet
    }
}
