/*
 * Sets up a shared empty-state view: the image, title, description and button are each shown with
 * the given resource when their id is non-null and hidden otherwise. The button's click listener
 * is set or cleared on its own.
 */
package com.jalroro.kakaowork.ui.organization.adapter

import androidx.core.view.isVisible
import com.jalroro.kakaowork.databinding.EmptyViewBinding

/**
 * All optional arguments default to null, so a call with only the binding hides all four views and
 * removes the button listener.
 */
fun bind(
    binding: EmptyViewBinding,
    imageId: Int? = null, titleId: Int? = null, descId: Int? = null, buttonId: Int? = null, onClick: (() -> Unit)? = null
) {
    if (imageId != null) {
        binding.ivTitle.isVisible = true
        binding.ivTitle.setImageResource(imageId)
    } else {
        binding.ivTitle.isVisible = false
    }
    if (titleId != null) {
        binding.tvTitle.isVisible = true
        binding.tvTitle.setText(titleId)
    } else {
        binding.tvTitle.isVisible = false
    }
    if (descId != null) {
        binding.tvDesc.isVisible = true
        binding.tvDesc.setText(descId)
    } else {
        binding.tvDesc.isVisible = false
    }
    if (buttonId != null) {
        binding.btnEmpty.isVisible = true
        binding.btnEmpty.setText(buttonId)
    } else {
        binding.btnEmpty.isVisible = false
    }

    // The listener does not depend on buttonId, so a click action can be attached to a hidden
    // button. A null onClick clears any listener left by an earlier bind of the same view.
    if (onClick != null) {
        binding.btnEmpty.setOnClickListener {
            onClick()
        }
    } else {
        binding.btnEmpty.setOnClickListener(null)
    }
}
