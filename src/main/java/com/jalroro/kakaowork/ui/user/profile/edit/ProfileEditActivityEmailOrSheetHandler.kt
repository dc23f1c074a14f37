/*
 * Dispatches on an integer id between editing e-mail addresses and reacting to a Compose sheet
 * being hidden. With id 0, one is the profile, two is the activity, and the argument is an index
 * into a combined list in which company addresses come before the user's own. Company entries only
 * show a toast. The remaining entries open the section editor when there are several personal
 * addresses, or a validating bottom sheet when there is at most one. Any other id sets a
 * MutableState flag to false once the sheet state reports it is no longer visible.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.text.InputFilter
import android.view.LayoutInflater
import android.widget.Toast

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.databinding.ProfileEditEmailBottomSheetBinding
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionActivity

/**
 * Unlike the mobile and landline handlers, this class casts one to the profile and two to the
 * activity, so callers must pass the values in that order.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ProfileEditActivityEmailOrSheetHandler(
    private val id: Int,
    private val one: Any?,
    private val two: Any?
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (id) {
            // (Int) -> Unit
            0 -> {
                val idx = arg as Int
                one as ProfileDto
                two as ProfileEditActivity
                with(two) {
                    with(one) {
                        // Company e-mails come first and can only be changed by an admin
                        if (idx < kakaoworkEmails.size) {
                            Toast.makeText(
                                two, R.string.contact_to_admin, Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Converts the combined index to a position in emails alone. For
                            // example, with 2 company addresses, idx 3 gives localIdx 1.
                            val localIdx = idx - kakaoworkEmails.size
                            // With zero or one personal address, localIdx is unused, and the sheet
                            // edits the first address or starts empty.
                            if (emails.size > 1) {
                                editEmailSectionLauncher.launch(
                                    ProfileEditSectionActivity.ContractParam(
                                        "SECTION_EMAILS", localIdx, emails
                                    )
                                )
                            } else {
                                val selected = emails.firstOrNull()
                                // The first callback stores the entered address as the only
                                // personal one; the second clears the personal address list.
                                val factory = EditEmailBottomSheetFactory(
                                    selected.orEmpty(),
                                    { email ->
                                        viewModel.changeEmail(listOf(email))
                                    },
                                    {
                                        viewModel.changeEmail(emptyList())
                                    }
                                )
                                val dialog = BottomSheetDialog(two, R.style.BottomSheet)
                                val binding = ProfileEditEmailBottomSheetBinding.inflate(LayoutInflater.from(two))
                                dialog.setContentView(binding.root)
                                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                // Addresses are capped at 60 characters, and the counter is given
                                // the same maximum.
                                val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(60))
                                val etTitle = binding.etTitle
                                etTitle.filters = filters
                                binding.inputLayout.counterMaxLength = 60
                                // Each edit checks the address: an invalid one shows the error and disables Confirm.
                                etTitle.addTextChangedListener(EditEmailBottomSheetFactory.EmailTextWatcher(binding, two))
                                // Prefill with the current address and put the cursor at its end
                                if (selected != null) {
                                    // The watcher is already attached, so this setText also runs
                                    // the address check, and a stored address that fails it opens
                                    // with the error showing.
                                    etTitle.setText(selected)
                                    etTitle.setSelection(selected.length)
                                }
                                binding.btnAddInput.setOnClickListener(EditEmailBottomSheetFactory.AddTextClickListener(factory, binding, dialog))
                                binding.btnConfirm.setOnClickListener(EditEmailBottomSheetFactory.ConfirmTextClickListener(factory, binding, dialog))
                                dialog.show()
                            }
                        }
                    }
                }
            }
            // (Throwable) -> Unit
            else -> {
                val state = one as SheetState
                val showing = two as MutableState<Boolean>
                // The flag becomes false only once the sheet is hidden; a call while the sheet is
                // still visible changes nothing.
                if (!state.isVisible) {
                    showing.value = false
                }
            }
        }
    }
}
