/*
 * Composable slot that draws the label text for the add-external-member button.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

/**
 * The RowScope receiver lets this be passed directly as the content lambda of a Row-based button.
 */
val externalLayerButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.do_add_external_member),
        color = Color.White,
        fontSize = 16.sp
    )
}
