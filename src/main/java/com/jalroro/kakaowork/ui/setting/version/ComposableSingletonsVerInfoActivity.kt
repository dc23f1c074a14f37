/*
 * A fixed row content that shows a "Show Profile" text label.
 */
package com.jalroro.kakaowork.ui.setting.version

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

internal val showProfileButtonContent: @Composable RowScope.() -> Unit = {
    Text("Show Profile")
}
