package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shown instead of the action row on the profile of someone outside the workspace: one button
 * that adds them as an external member.
 */
@Composable
fun ExternalLayer(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        content = externalLayerButtonLabel
    )
}
