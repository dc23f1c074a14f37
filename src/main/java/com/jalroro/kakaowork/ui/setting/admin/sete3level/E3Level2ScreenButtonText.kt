/*
 * Draws the centered label text for an E3 level-two screen button, using the
 * e3_move_to_replace_smsb string and the e3v2_text color at 13sp.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

/**
 * Declared on RowScope, so it can only be called inside a Row's content; the 6dp horizontal
 * padding separates it from siblings in that row.
 */
@Composable
fun RowScope.E3Level2ScreenButtonText() {
    Text(
        text = stringResource(R.string.e3_move_to_replace_smsb),
        modifier = Modifier.padding(horizontal = 6.dp),
        color = colorResource(id = R.color.e3v2_text),
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}
