/*
 * Draws the title row of the video playback speed list: a full-width dark box with rounded top
 * corners holding a bold white label.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R

/**
 * The LazyItemScope receiver means this is meant to be called inside a lazy list item block.
 */
@Composable
fun LazyItemScope.VideoPlaySpeedHeader() {
    // Rounding only the top corners by 10dp makes this row read as the top edge of a rounded
    // panel; the rows beneath it carry the rest of the outline.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.dark_bg), RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The text carries the same dark background in a rectangle shape, and its 10dp bottom
        // padding separates the title from the first speed option.
        Text(
            text = stringResource(R.string.video_player_speed),
            modifier = Modifier
                .background(colorResource(R.color.dark_bg), shape = RectangleShape)
                .padding(bottom = 10.dp),
            color = colorResource(R.color.white),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
