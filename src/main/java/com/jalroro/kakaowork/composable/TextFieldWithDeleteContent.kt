/*
 * Composable content lambda that keeps a full TextFieldWithDelete setup, namely text, placeholder,
 * maxLength, the enabled and single-line flags, the value, delete and focus callbacks and
 * showDelete, and forwards each one by name when composed.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TextFieldWithDeleteContent(
    private val modifier: Modifier,
    private val text: String,
    private val placeholder: String,
    private val maxLength: Int,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val onValueChange: (String) -> Unit,
    private val onDelete: () -> Unit,
    private val onFocusChanged: (Boolean) -> Unit,
    private val showDelete: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // text is fixed when this instance is built, so edits reported through onValueChange reach
        // the field only through a new instance carrying the new text.
        TextFieldWithDelete(
            modifier = modifier,
            text = text,
            placeholder = placeholder,
            maxLength = maxLength,
            enabled = enabled,
            singleLine = singleLine,
            onValueChange = onValueChange,
            onDelete = onDelete,
            onFocusChanged = onFocusChanged,
            showDelete = showDelete,
        )
    }
}
