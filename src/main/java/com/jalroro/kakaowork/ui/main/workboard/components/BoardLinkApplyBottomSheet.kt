/*
 * Shows a bottom sheet where the user enters or edits a link text of up to 500 characters, then
 * reports the result through callbacks. The constructor arguments fix how the dialog behaves
 * before show builds it. With applyStatus false, the confirm button is only enabled while the
 * field has non-blank text, and confirming always hands the text to actionConfirmText. With
 * applyStatus true, the button stays enabled, and confirming with a blank field calls
 * onClickDelete instead.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.BoardLinkApplyBottomSheetBinding

/**
 * applyStatus decides two things: whether the confirm button tracks blankness, and whether a blank
 * confirm means delete.
 */
class BoardLinkApplyBottomSheet(
    private val link: String?,
    private val actionConfirmText: (text: String) -> Unit,
    private val onClickDelete: (() -> Unit)? = null,
    private val applyStatus: Boolean = false
) {
    fun show(activity: AppCompatActivity) {
        BottomSheetDialog(activity, R.style.BottomSheet).apply {
            BoardLinkApplyBottomSheetBinding.inflate(LayoutInflater.from(activity)).run {
                setContentView(root)
                setCancelable(false)
                // A prefilled link is shown with the caret placed after its last character.
                link?.let {
                    etTitle.setText(it)
                    etTitle.setSelection(it.length)
                }
                // The initial state is set here because the watcher only reacts to later edits.
                // For example, with a null link and applyStatus false, the button starts disabled.
                btnConfirm.isEnabled =
                    if (applyStatus.not()) !etTitle.text.isNullOrBlank() else true
                etTitle.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // When applyStatus is true, the button is left enabled so that clearing
                        // the field can reach the delete path.
                        if (applyStatus.not()) {
                            btnConfirm.isEnabled = !sequence.isNullOrBlank()
                        }
                    }

                    override fun afterTextChanged(editable: Editable?) {

                    }

                })

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                etTitle.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))

                btnCancel.setOnClickListener {
                    dismiss()
                }
                btnConfirm.setOnClickListener {
                    if (applyStatus) {
                        // If the field is blank and onClickDelete is null, nothing is invoked and
                        // the sheet is just dismissed.
                        if (etTitle.text.isNullOrBlank()) {
                            onClickDelete?.invoke()
                        } else {
                            actionConfirmText.invoke(etTitle.text.toString())
                        }
                    } else {
                        actionConfirmText.invoke(etTitle.text.toString())
                    }
                    dismiss()
                }
                // The dialog is shown only after the content, listeners and expanded state are all
                // in place.
                show()
            }
        }
    }
}
