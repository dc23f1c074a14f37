/*
 * Composable content lambda that renders ProfileEditButton with the modifier and click handler
 * fixed at construction.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ProfileEditButtonContent(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ProfileEditButton(modifier = modifier, onClick = onClick)
    }
}
