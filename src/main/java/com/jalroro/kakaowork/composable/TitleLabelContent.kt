/*
 * Composable content lambda that renders TitleLabel with the modifier and text given at
 * construction.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TitleLabelContent(
    private val modifier: Modifier,
    private val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TitleLabel(modifier = modifier, text = text)
    }
}
