/*
 * Dispatches on id between editing landline numbers and forwarding link clicks. With id 0, one is
 * the profile edit activity, two is the profile, and the argument is an index into its numbers.
 * Several numbers open the section editor at that index; otherwise a phone bottom sheet edits the
 * single number. Any other id treats one as a text block view and two as its block type, and
 * passes the clicked URL to the view's listener if one is set.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.databinding.ProfileEditPhoneBottomSheetBinding
import com.jalroro.kakaowork.ui.conversation.message.widget.block.TextBlockView
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionActivity

/**
 * one is typed as KeyEvent.Callback because both activities and views implement it, so the cast in
 * either branch can succeed.
 */
class ProfileEditActivityTelOrTextHandler(
    private val one: KeyEvent.Callback,
    private val two: Any?,
    private val id: Int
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
                    if (two.tels.size > 1) {
                        editTelSectionLauncher.launch(
                            ProfileEditSectionActivity.ContractParam(
                                "SECTION_TELS", idx, two.tels
                            )
                        )
                    } else {
                        val selected = two.tels.firstOrNull()
                        // The first callback stores the entered text as the only number; the
                        // second empties the number list.
                        val factory = EditTelBottomSheetFactory(
                            selected.orEmpty(),
                            { text ->
                                viewModel.changeTel(listOf(text))
                            },
                            {
                                viewModel.changeTel(emptyList())
                            }
                        )
                        val dialog = BottomSheetDialog(this, R.style.BottomSheet)
                        val binding = ProfileEditPhoneBottomSheetBinding.inflate(LayoutInflater.from(this))
                        // The same phone sheet layout serves mobiles, so the title and hint are
                        // set here to the landline strings.
                        binding.tvTitle.setText(R.string.profile_phone)
                        val etTitle = binding.etTitle
                        etTitle.setHint(R.string.profile_hint_input_tel)
                        // Input is cut at 30 characters, and the counter gets the same maximum.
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
                        binding.btnAddInput.setOnClickListener(EditTelBottomSheetFactory.AddTextClickListener(factory, binding, dialog))
                        binding.btnConfirm.setOnClickListener(EditTelBottomSheetFactory.ConfirmTextClickListener(factory, binding, dialog))
                        dialog.show()
                    }
                }
            }
            // (String) -> Unit
            else -> {
                val url = arg as String
                val type = two as HasTextBlockType
                one as TextBlockView
                // With no listener set, the click is dropped.
                with(one) { listener?.onClickTextBlockLink(context, url, type) }
            }
        }
    }
}
