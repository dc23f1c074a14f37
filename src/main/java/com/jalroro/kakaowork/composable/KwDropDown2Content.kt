/*
 * Composable content lambda that takes the KwDropDown2 modifier, colour, enabled flag, click
 * handler and item list at construction and passes them unchanged on each composition.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class KwDropDown2Content(
    private val modifier: Modifier,
    private val color: Color,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val items: List<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // All inputs are private vals, so different items or colours need a new instance rather
        // than a change to this one.
        KwDropDown2(
            modifier = modifier,
            color = color,
            enabled = enabled,
            onClick = onClick,
            items = items,
        )
    }
}
