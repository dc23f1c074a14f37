package com.jalroro.kakaowork.ui.organization.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.jalroro.kakaowork.databinding.EmptyViewBinding

/**
 * Fills the empty-state view: the icon, then a title, a help message and a button, each shown
 * only when given.
 */
fun EmptyViewBinding.bind(
    @DrawableRes emptyIcon: Int,
    @StringRes emptyLabel: Int? = null,
    @StringRes buttonLabel: Int? = null,
    @StringRes helpMessageStringId: Int? = null,
    onClickButton: (() -> Unit)? = null,
) {
    ivTitle.setImageResource(emptyIcon)
    tvTitle.isVisible = emptyLabel != null
    emptyLabel?.let { tvTitle.setText(it) }
    tvDesc.isVisible = helpMessageStringId != null
    helpMessageStringId?.let { tvDesc.setText(it) }
    btnEmpty.isVisible = buttonLabel != null
    buttonLabel?.let { btnEmpty.setText(it) }
    btnEmpty.setOnClickListener { onClickButton?.invoke() }
}
