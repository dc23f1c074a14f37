/*
 * Binds the email row that has no deleteAction to a text field. Validation, counter and clear
 * button work as in the email view holder, but there is no remove handler. Each edit also resets
 * the field's right padding to make room for the clear button and counter. onBind sets the text,
 * which runs the watcher and refreshes both model and display.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns

import androidx.core.view.isVisible

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ProfileEditTextRepContentItemBinding
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class ProfileEditRepEmailViewHolder(
    val binding: ProfileEditTextRepContentItemBinding
) : ItemViewHolder<ProfileEditEmailRepItem>(binding.rootView) {
    init {
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                _item.textContents = editable.toString()

                val isVisibleVectorGroup = editable?.isNotEmpty() == true

                binding.tvLimitLength.isVisible = isVisibleVectorGroup
                binding.btnClear.isVisible = isVisibleVectorGroup

                // This is the same check as the email row: empty text or a match hides the error,
                // and "abc" shows it.
                val isEmail = Patterns.EMAIL_ADDRESS.matcher(editable.toString()).matches()
                // Hide the error for empty input or a valid address
                binding.tvError.isVisible = !(editable?.length?.let { it <= 0 } == true || isEmail)

                _item.isEmailPattern = isEmail
                binding.tvLimitLength.text = itemView.context
                    .getString(R.string.display_text_max_length_format, editable?.length, 60)
                // Right padding becomes the btnClear width plus the tvLimitLength width, so text
                // does not run under them. For example, 40 plus 30 gives 70 pixels. Both widths
                // come from the last layout pass, not from the visibility just set.
                binding.etTitle.setPadding(
                    binding.etTitle.paddingLeft,
                    binding.etTitle.paddingTop,
                    binding.btnClear.width + binding.tvLimitLength.width,
                    binding.etTitle.paddingBottom
                )
            }
        })

        // Clearing runs the watcher, which empties textContents and sets isEmailPattern to false.
        binding.btnClear.setOnClickListener {
            binding.etTitle.text?.clear()
        }
        with(binding.etTitle) {
            setHint(R.string.profile_hint_input_email)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        binding.tvError.setText(R.string.email_format_is_not_correct)

        // 60-character cap, matching the counter's maximum.
        binding.etTitle.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(60)
        )
    }

    override fun onBind() {
        binding.etTitle.setText(_item.textContents)
    }
}
