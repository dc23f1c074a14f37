package com.jalroro.kakaowork.ui.setting.security

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

// Single row holding the centered logout label.
private val logoutContent: @Composable () -> Unit = {
    Row(
        modifier =
            Modifier
                .padding(start = 12.dp, top = 7.dp, end = 12.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Text is only as wide as its content here, so the centered alignment shows only if
        // the label wraps. The row centers it vertically inside the uneven 7/6 dp padding.
        Text(
            text = stringResource(R.string.logout),
            color = colorResource(R.color.e3v2_text),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}
