/*
 * Composable content lambda that passes its fixed checked flag, enabled flag and change callback
 * straight to KwSwitch each time it is composed.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable

class KwSwitchContent(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        KwSwitch(
            checked = checked,
            enabled = enabled,
            onCheckedChange = onCheckedChange,
        )
    }
}
