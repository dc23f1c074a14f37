/*
 * Recycler view holder for one phone number entry. It shows a text field whose edits are written
 * straight back into the bound item, plus a clear button and a length counter that are visible
 * only while there is text. Listeners, the phone input type and the 30-character cap are set up
 * once in init. onBind only loads the item's text and picks a hint from its section.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import androidx.core.view.isVisible

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ProfileEditTextRepContentItemBinding
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class ProfileEditRepPhoneViewHolder(
    val binding: ProfileEditTextRepContentItemBinding
) : ItemViewHolder<ProfileEditPhoneRepItem>(binding.rootView) {

    companion object {
        private const val MAX_TEXT_LENGTH = 30
    }

    init {
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                _item.textContents = s.toString()

                // True when s has at least one character, so an empty or null field hides both the
                // counter and the clear button.
                val emptyText = s.isNullOrEmpty().not()
                binding.tvLimitLength.isVisible = emptyText
                binding.btnClear.isVisible = emptyText
                // With 12 characters typed, the counter is formatted from 12 and 30.
                binding.tvLimitLength.text = itemView.context.getString(
                    R.string.display_text_max_length_format, s?.length, MAX_TEXT_LENGTH
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

        })

        // Setting the text to null fires afterTextChanged, which empties the item's text and hides
        // the counter and the button.
        binding.btnClear.setOnClickListener { binding.etTitle.text = null }

        binding.etTitle.inputType = InputType.TYPE_CLASS_PHONE

        binding.tvError.isVisible = false

        binding.etTitle.filters = arrayOf(InputFilter.LengthFilter(MAX_TEXT_LENGTH))
    }

    override fun onBind() {
        with(binding) {
            etTitle.setText(_item.textContents)

            // Any section other than SECTION_TELS gets the mobile hint.
            if (_item.section == "SECTION_TELS") {
                etTitle.setHint(R.string.profile_hint_input_tel)
            } else {
                etTitle.setHint(R.string.profile_hint_input_mobile)
            }
        }
    }
}
