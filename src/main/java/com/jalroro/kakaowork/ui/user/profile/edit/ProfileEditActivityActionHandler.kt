/*
 * Dispatches on an integer id to one of two unrelated actions, casting the two untyped constructor
 * values to what that branch needs. With id 0, one is the profile edit activity, two is the
 * profile, and the argument is an index into its mobile numbers. Several numbers open the section
 * editor at that index; otherwise a phone bottom sheet edits the single number. Any other id
 * treats one as a Compose sheet state and two as a callback, and calls the callback once the sheet
 * is no longer visible.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.text.InputFilter
import android.view.LayoutInflater

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.databinding.ProfileEditPhoneBottomSheetBinding
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionActivity

/**
 * The values stay untyped until invoke casts them for the branch chosen by id, so a wrong pairing
 * of id and values fails with a ClassCastException at call time, not at construction.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ProfileEditActivityActionHandler(
    private val id: Int,
    private val one: Any?,
    private val two: Any?
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (id) {
            // (Int) -> Unit
            0 -> {
                val idx = arg as Int
                one as ProfileEditActivity
                with(one) {
                    two as ProfileDto
                    // More than one number opens the section screen at idx. With zero or one
                    // number, idx is unused, and the sheet edits the first number or starts empty.
                    if (two.mobiles.size > 1) {
                        editMobileSectionLauncher.launch(
                            ProfileEditSectionActivity.ContractParam(
                                "SECTION_MOBILES", idx, two.mobiles
                            )
                        )
                    } else {
                        val selected = two.mobiles.firstOrNull()
                        // Both callbacks given to the factory replace the mobile list with a
                        // one-element list holding the entered text.
                        val factory = EditMobilePhoneBottomSheetFactory(
                            selected.orEmpty(), { text ->
                                viewModel.changeMobile(listOf(text))
                            },
                            { text ->
                                viewModel.changeMobile(listOf(text))
                            }
                        )
                        val dialog = BottomSheetDialog(this, R.style.BottomSheet)
                        val binding = ProfileEditPhoneBottomSheetBinding.inflate(LayoutInflater.from(this))
                        binding.tvTitle.setText(R.string.profile_mobile_phone)
                        val etTitle = binding.etTitle
                        etTitle.setHint(R.string.profile_hint_input_mobile)
                        // The filter cuts input at 30 characters, and the counter is given the
                        // same limit so both agree.
                        etTitle.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
                        binding.inputLayout.counterMaxLength = 30
                        dialog.setContentView(binding.root)
                        // The state is set after the content view, so the sheet opens fully
                        // expanded.
                        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        // Prefill with the current number and put the cursor at its end
                        if (selected != null) {
                            etTitle.setText(selected)
                            etTitle.setSelection(selected.length)
                        }
                        binding.btnAddInput.setOnClickListener(EditMobilePhoneBottomSheetFactory.AddTextClickListener(factory, binding, dialog))
                        binding.btnConfirm.setOnClickListener(EditMobilePhoneBottomSheetFactory.ConfirmTextClickListener(factory, binding, dialog))
                        dialog.show()
                    }
                }
            }
            // (Throwable) -> Unit
            else -> {
                val state = one as SheetState
                val onHide = two as () -> Unit
                // Only a hidden sheet triggers the callback; a call while the sheet is still
                // visible does nothing.
                if (!state.isVisible) {
                    onHide()
                }
            }
        }
    }
}
