/*
 * Builds a bottom sheet dialog with a title and one text field from the stored settings, and hands
 * the typed text to actionConfirmText when confirm is pressed. Each call to create inflates a new
 * binding, so one factory can produce several independent dialogs. The caller still has to call
 * show on the result. After the callback runs, the dialog dismisses itself.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ProfileSimpleEditTextBottomSheetBinding

class SimpleEditTextBottomSheetFactory(
    val title: String,
    val text: String?,
    val hint: String,
    val counterVisible: Boolean = false,
    val counterMaxLength: Int? = null,
    val ignoreBlank: Boolean = true,
    val actionConfirmText: ((confirmText: String) -> Unit)
) {
    fun create(context: Context): BottomSheetDialog {
        return BottomSheetDialog(context, R.style.BottomSheet).apply {
            val binding = ProfileSimpleEditTextBottomSheetBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
            setContentView(binding.root)

            binding.tvTitle.text = title

            val etTitle = binding.etTitle.apply {
                hint = this@SimpleEditTextBottomSheetFactory.hint
                this@SimpleEditTextBottomSheetFactory.text?.run {
                    setText(this@SimpleEditTextBottomSheetFactory.text)
                    // Prefilled text leaves the cursor at its end: for "abc" (length 3), the
                    // selection is 3.
                    setSelection(this.length)
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // With ignoreBlank true, which is the default, the button state is never
                        // touched. With false, confirm is disabled while the text is empty or
                        // whitespace, e.g. "  ". This only updates on edits, not when the dialog
                        // is created.
                        if (ignoreBlank.not())
                            binding.btnConfirm.isEnabled = s.isNullOrBlank().not()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            }
            // Forces the sheet to open fully expanded instead of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            counterVisible.let {
                binding.inputLayout.apply {
                    isCounterEnabled = it
                    // With a max of 50, the counter reads n/50 and the length filter rejects input
                    // past 50 characters; with no max, no filter is set.
                    this@SimpleEditTextBottomSheetFactory.counterMaxLength?.also {
                        setCounterMaxLength(it)
                        etTitle.filters = arrayOf(InputFilter.LengthFilter(it))
                    }
                }
            }

            binding.btnConfirm.setOnClickListener {
                // The field is read at click time, so the callback gets the edited text rather
                // than the initial one, and it runs before dismiss.
                actionConfirmText.invoke(binding.etTitle.text.toString())
                this.dismiss()
            }
        }
    }
}
