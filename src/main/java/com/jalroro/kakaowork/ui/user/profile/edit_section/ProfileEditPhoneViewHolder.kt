/*
 * Binds a phone row to a text field and writes every edit back into textContents. It follows the
 * email view holder but uses a 30-character cap, a phone keypad and no format check. onBind sets
 * the text, which runs the watcher, and then picks the hint by section.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import androidx.core.view.isVisible

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ProfileEditTextContentItemBinding
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class ProfileEditPhoneViewHolder(
    val binding: ProfileEditTextContentItemBinding
) : ItemViewHolder<ProfileEditPhoneItem>(binding.rootView) {
    init {
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                _item.textContents = editable.toString()

                val isVisibleVectorGroup = editable?.isNotEmpty() == true

                binding.tvLimitLength.isVisible = isVisibleVectorGroup
                binding.btnClear.isVisible = isVisibleVectorGroup

                // The counter shows the length against 30; for example, five digits display 5 of
                // 30.
                binding.tvLimitLength.text = itemView.context
                    .getString(R.string.display_text_max_length_format, editable?.length, 30)
            }
        })

        binding.btnClear.setOnClickListener {
            binding.etTitle.text?.clear()
        }

        binding.btnRemove.setOnClickListener {
            _item.deleteAction(_item)
        }

        with(binding.etTitle) {
            // TYPE_CLASS_PHONE requests a phone keypad.
            inputType = InputType.TYPE_CLASS_PHONE
        }

        // Nothing in this holder shows the error again, so it stays hidden for every phone row.
        binding.tvError.visibility = View.GONE

        binding.etTitle.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(30)
        )
    }

    override fun onBind() {
        binding.etTitle.setText(_item.textContents)
        // "SECTION_TELS" gets the telephone hint; any other section gets the mobile hint.
        if(_item.section == "SECTION_TELS") binding.etTitle.setHint(R.string.profile_hint_input_tel)
        else binding.etTitle.setHint(R.string.profile_hint_input_mobile)
    }
}
