/*
 * Composable content lambda that stores every KwSwitch2 setting, namely the checked flag, change
 * callback, width, height, thumb size, three colours and padding, and hands each one by name to
 * KwSwitch2 when composed.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class KwSwitch2Content(
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val width: Dp,
    private val height: Dp,
    private val thumbSize: Dp,
    private val checkedColor: Color,
    private val uncheckedColor: Color,
    private val thumbColor: Color,
    private val padding: Dp,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // checked is a plain Boolean fixed at construction, so a changed value reaches KwSwitch2
        // only through a new instance; user toggles come back through onCheckedChange.
        KwSwitch2(
            checked = checked,
            onCheckedChange = onCheckedChange,
            width = width,
            height = height,
            thumbSize = thumbSize,
            checkedColor = checkedColor,
            uncheckedColor = uncheckedColor,
            thumbColor = thumbColor,
            padding = padding,
        )
    }
}
