/*
 * Composable tooltip that shows the external-member message as centered white text on a dark
 * rectangular background.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import com.jalroro.kakaowork.R

/**
 * The background is applied before the padding, so the colored area also covers the 36dp
 * horizontal and 12dp vertical inset.
 */
val mainLayerTooltip: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(Color("#f3222222".toColorInt()), RectangleShape)
            .padding(horizontal = 36.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The text fills the box's width, and its alignment is centered. Lines are therefore
        // centered within the padded area, whatever the box's TopStart alignment.
        Text(
            text = stringResource(R.string.external_member_tooltip),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}
